/*
 * Runs a TensorFlow Lite image classifier loaded from app assets. The constructor memory-maps the
 * model, reads the labels and reads the first input and output tensors' type, shape and
 * quantization parameters. predict then converts a bitmap to ARGB_8888, scales it to the model's
 * input size, packs its RGB values into a direct buffer in the input's format, runs the
 * interpreter and turns the output into probabilities. predict and close are synchronized on the
 * instance so they never overlap on the one interpreter, and predict reports any failure by
 * returning null rather than throwing.
 */
package com.example.molluskmapscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.Tensor;
import org.tensorflow.lite.support.common.FileUtil;

public class TFLiteClassifier {

    private static final String TAG = "TFLiteClassifier";

    private final Interpreter interpreter;
    /**
     * The list holds only trimmed, non-empty lines in file order, and index i is meant to name
     * output element i.
     */
    private final List<String> labels = new ArrayList<>();

    /**
     * This value comes from input dimension 1, or from fallbackInputSize when that dimension is
     * not positive. The tensor is read as [batch, height, width, channels], and the channel count
     * is never checked against the three values written per pixel.
     */
    private final int inputHeight;
    private final int inputWidth;

    private final DataType inputType;
    private final DataType outputType;

    private final int[] inputShape;
    private final int[] outputShape;

    /**
     * This is the product of all output dimensions, for example [1, 12] gives 12. It sizes both
     * the output buffer and the returned array.
     */
    private final int outputElementCount;

    /**
     * A scale of zero or less is read as "not quantized", and the quantize and dequantize helpers
     * then skip the scaling.
     */
    private final float inputScale;
    private final int inputZeroPoint;

    private final float outputScale;
    private final int outputZeroPoint;

    public TFLiteClassifier(
            Context context,
            String modelAsset,
            String labelsAsset,
            int fallbackInputSize,
            int numThreads
    ) throws IOException {

        // The memory-mapped model buffer is handed to the interpreter, which reads it directly.
        MappedByteBuffer modelBuffer =
                FileUtil.loadMappedFile(context, modelAsset);

        Interpreter.Options options =
                new Interpreter.Options();

        options.setNumThreads(numThreads);

        interpreter =
                new Interpreter(modelBuffer, options);

        // Read one label per non-empty line
        try (BufferedReader reader =
                     new BufferedReader(
                             new InputStreamReader(
                                     context.getAssets()
                                             .open(labelsAsset)
                             )
                     )) {

            String line;

            while ((line = reader.readLine()) != null) {

                line = line.trim();

                if (!line.isEmpty()) {

                    labels.add(line);
                }
            }
        } catch (IOException e) {

            // The interpreter is closed before rethrowing because a failed constructor leaves the
            // caller no object to close.
            interpreter.close();
            throw e;
        }

        Tensor inputTensor =
                interpreter.getInputTensor(0);

        inputType =
                inputTensor.dataType();

        inputShape =
                inputTensor.shape();

        // Only rank-4 inputs are accepted, and anything else closes the interpreter and throws
        // IOException.
        if (inputShape.length != 4) {

            interpreter.close();
            throw new IOException(
                    "Unsupported input tensor shape: "
                            + Arrays.toString(inputShape)
            );
        }

        // For example, shape [1, 224, 224, 3] gives 224, and a non-positive height falls back to
        // fallbackInputSize.
        inputHeight =
                inputShape[1] > 0
                        ? inputShape[1]
                        : fallbackInputSize;

        inputWidth =
                inputShape[2] > 0
                        ? inputShape[2]
                        : fallbackInputSize;

        inputScale =
                inputTensor.quantizationParams()
                        .getScale();

        inputZeroPoint =
                inputTensor.quantizationParams()
                        .getZeroPoint();

        Tensor outputTensor =
                interpreter.getOutputTensor(0);

        outputType =
                outputTensor.dataType();

        outputShape =
                outputTensor.shape();

        outputScale =
                outputTensor.quantizationParams()
                        .getScale();

        outputZeroPoint =
                outputTensor.quantizationParams()
                        .getZeroPoint();

        // getElementCount throws IllegalArgumentException, not IOException, when any output
        // dimension is zero or less.
        outputElementCount =
                getElementCount(outputShape);

        Log.i(TAG, "======================================");
        Log.i(TAG, "MolluskMapScan TFLite MODEL");
        Log.i(TAG, "======================================");

        Log.i(TAG, "Input type = " + inputType);
        Log.i(TAG, "Input shape = "
                + Arrays.toString(inputShape));

        Log.i(TAG, "Input size = "
                + inputWidth + " x " + inputHeight);

        Log.i(TAG, "Input scale = " + inputScale);
        Log.i(TAG, "Input zeroPoint = " + inputZeroPoint);

        Log.i(TAG, "Output type = " + outputType);
        Log.i(TAG, "Output shape = "
                + Arrays.toString(outputShape));

        Log.i(TAG, "Output elements = "
                + outputElementCount);

        Log.i(TAG, "Output scale = " + outputScale);
        Log.i(TAG, "Output zeroPoint = " + outputZeroPoint);

        Log.i(TAG, "Labels count = " + labels.size());
        Log.i(TAG, "Labels = " + labels);

        Log.i(TAG, "======================================");

        // A mismatch is only logged and construction still succeeds, so callers that pair
        // probabilities with labels must cope with arrays and lists of different lengths.
        if (labels.size() != outputElementCount) {

            Log.e(TAG,
                    "WARNING: Label/output mismatch. "
                            + "Model outputs = "
                            + outputElementCount
                            + ", labels = "
                            + labels.size());
        }
    }

    public List<String> getLabels() {

        // This returns the internal list itself, so changes made by a caller alter the
        // classifier's labels.
        return labels;
    }

    public int getOutputElementCount() {

        return outputElementCount;
    }

    public int getInputWidth() {

        return inputWidth;
    }

    public int getInputHeight() {

        return inputHeight;
    }

    public DataType getInputType() {

        return inputType;
    }

    public DataType getOutputType() {

        return outputType;
    }

    /**
     * Returns a bitmap whose pixels getPixels can read as ARGB_8888. The input comes back
     * unchanged when it already qualifies. Otherwise a mutable ARGB_8888 copy is made, and if
     * copying throws or returns null the source is drawn onto a fresh ARGB_8888 bitmap.
     */
    private Bitmap ensureCpuBitmap(
            Bitmap bitmap
    ) {

        if (bitmap == null) {

            return null;
        }

        Bitmap.Config config =
                bitmap.getConfig();

        boolean isHardware = false;

        // Bitmap.Config.HARDWARE only exists from API 26, so older devices skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            isHardware =
                    config
                            == Bitmap.Config.HARDWARE;
        }

        // getConfig can return null for formats without a Config constant, and those take the copy
        // path.
        if (config != null
                && !isHardware
                && config
                == Bitmap.Config.ARGB_8888) {

            return bitmap;
        }

        try {

            Bitmap copy =
                    bitmap.copy(
                            Bitmap.Config.ARGB_8888,
                            true
                    );

            if (copy != null) {

                return copy;
            }

        } catch (Exception e) {

            Log.w(TAG,
                    "Bitmap copy failed: "
                            + e.getMessage());
        }

        // This fallback draws the source with a null Paint at (0, 0), which keeps the original
        // size and converts the pixel format.
        Bitmap safe =
                Bitmap.createBitmap(
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888
                );

        Canvas canvas =
                new Canvas(safe);

        canvas.drawBitmap(
                bitmap,
                0,
                0,
                null
        );

        return safe;
    }

    /**
     * Pipeline: CPU bitmap, resize with filtering to inputWidth by inputHeight, pack input, run,
     * read and dequantize output, then convertToProbabilities. A null bitmap, a failed resize, an
     * empty output or any exception during inference returns null.
     */
    public synchronized float[] predict(
            Bitmap bitmap
    ) {

        if (bitmap == null) {

            Log.e(TAG,
                    "Bitmap is null.");

            return null;
        }

        Bitmap safeBitmap =
                ensureCpuBitmap(bitmap);

        if (safeBitmap == null) {

            Log.e(TAG,
                    "Could not prepare bitmap.");

            return null;
        }

        Bitmap input;

        try {

            input =
                    Bitmap.createScaledBitmap(
                            safeBitmap,
                            inputWidth,
                            inputHeight,
                            true
                    );

        } catch (Exception e) {

            Log.e(TAG,
                    "Bitmap resize failed",
                    e);

            return null;
        }

        try {

            ByteBuffer inputBuffer =
                    createInputBuffer(input);

            ByteBuffer outputBuffer =
                    createOutputBuffer();

            // Rewinding is required for the UINT8 and INT8 paths, whose relative puts leave the
            // buffer's position at its end. The FLOAT32 path writes through a separate view and
            // does not move it.
            inputBuffer.rewind();
            outputBuffer.rewind();

            interpreter.run(
                    inputBuffer,
                    outputBuffer
            );

            outputBuffer.rewind();

            float[] raw =
                    readOutput(outputBuffer);

            // readOutput returns null for output types it does not handle, and that case is
            // treated like an empty result.
            if (raw == null
                    || raw.length == 0) {

                Log.e(TAG,
                        "Model returned empty output.");

                return null;
            }

            Log.d(TAG,
                    "RAW OUTPUT = "
                            + Arrays.toString(raw));

            float[] probabilities =
                    convertToProbabilities(raw);

            Log.d(TAG,
                    "PROBABILITIES = "
                            + Arrays.toString(
                            probabilities
                    ));

            return probabilities;

        } catch (Exception e) {

            Log.e(TAG,
                    "Inference failed",
                    e);

            return null;
        }
    }

    /**
     * Packs pixels row by row as R, G, B with alpha dropped, using one float or one byte per
     * channel to match inputType.
     */
    private ByteBuffer createInputBuffer(
            Bitmap bitmap
    ) {

        int bytesPerChannel;

        if (inputType
                == DataType.FLOAT32) {

            bytesPerChannel = 4;

        } else if (
                inputType
                        == DataType.UINT8
                        || inputType
                        == DataType.INT8
        ) {

            bytesPerChannel = 1;

        } else {

            throw new IllegalArgumentException(
                    "Unsupported input type: "
                            + inputType
            );
        }

        // For example, a 224 by 224 FLOAT32 input needs 224 × 224 × 3 × 4 = 602,112 bytes.
        ByteBuffer buffer =
                ByteBuffer.allocateDirect(
                        inputWidth
                                * inputHeight
                                * 3
                                * bytesPerChannel
                );

        // The interpreter reads multi-byte values in native byte order, so floats written in any
        // other order would be misread.
        buffer.order(
                ByteOrder.nativeOrder()
        );

        int[] pixels =
                new int[
                        inputWidth
                                * inputHeight
                        ];

        // A stride equal to inputWidth reads the whole scaled bitmap row-major into pixels, with
        // one packed ARGB int per pixel.
        bitmap.getPixels(
                pixels,
                0,
                inputWidth,
                0,
                0,
                inputWidth,
                inputHeight
        );

        if (inputType
                == DataType.FLOAT32) {

            FloatBuffer floatBuffer =
                    buffer.asFloatBuffer();

            for (int pixel : pixels) {

                int r =
                        (pixel >> 16) & 0xFF;

                int g =
                        (pixel >> 8) & 0xFF;

                int b =
                        pixel & 0xFF;

                // The float path feeds the raw 0–255 channel values with no division to a 0–1
                // range and no mean subtraction.
                floatBuffer.put(r);
                floatBuffer.put(g);
                floatBuffer.put(b);
            }

        } else if (
                inputType
                        == DataType.UINT8
        ) {

            for (int pixel : pixels) {

                int r =
                        (pixel >> 16) & 0xFF;

                int g =
                        (pixel >> 8) & 0xFF;

                int b =
                        pixel & 0xFF;

                buffer.put(
                        quantizeUInt8(r)
                );

                buffer.put(
                        quantizeUInt8(g)
                );

                buffer.put(
                        quantizeUInt8(b)
                );
            }

        } else if (
                inputType
                        == DataType.INT8
        ) {

            for (int pixel : pixels) {

                int r =
                        (pixel >> 16) & 0xFF;

                int g =
                        (pixel >> 8) & 0xFF;

                int b =
                        pixel & 0xFF;

                buffer.put(
                        quantizeInt8(r)
                );

                buffer.put(
                        quantizeInt8(g)
                );

                buffer.put(
                        quantizeInt8(b)
                );
            }

        } else {

            throw new IllegalArgumentException(
                    "Unsupported input type: "
                            + inputType
            );
        }

        return buffer;
    }

    /**
     * Computes q = round(value / scale + zeroPoint) and clamps it to 0..255. For example, with
     * scale 0.5 and zeroPoint 10, value 100 gives 210 and value 200 gives 410, clamped to 255. The
     * cast stores 210 as the signed byte -46, which has the same bits as unsigned 210.
     */
    private byte quantizeUInt8(
            int value
    ) {

        if (inputScale <= 0f) {

            return (byte) value;
        }

        int q =
                Math.round(
                        value
                                / inputScale
                                + inputZeroPoint
                );

        q = Math.max(
                0,
                Math.min(255, q)
        );

        return (byte) q;
    }

    private byte quantizeInt8(
            int value
    ) {

        // Without quantization parameters the 0..255 range is shifted by 128, so 0 becomes -128
        // and 255 becomes 127.
        if (inputScale <= 0f) {

            int shifted =
                    value - 128;

            shifted =
                    Math.max(
                            -128,
                            Math.min(
                                    127,
                                    shifted
                            )
                    );

            return (byte) shifted;
        }

        // With scale 1.0 and zeroPoint -128, value 200 gives 72, and results are clamped to
        // -128..127.
        int q =
                Math.round(
                        value
                                / inputScale
                                + inputZeroPoint
                );

        q = Math.max(
                -128,
                Math.min(
                        127,
                        q
                )
        );

        return (byte) q;
    }

    /**
     * The output buffer has the same byte width per element as the input rules and likewise throws
     * for any other type.
     */
    private ByteBuffer createOutputBuffer() {

        int bytesPerValue;

        if (outputType
                == DataType.FLOAT32) {

            bytesPerValue = 4;

        } else if (
                outputType
                        == DataType.UINT8
                        || outputType
                        == DataType.INT8
        ) {

            bytesPerValue = 1;

        } else {

            throw new IllegalArgumentException(
                    "Unsupported output type: "
                            + outputType
            );
        }

        ByteBuffer buffer =
                ByteBuffer.allocateDirect(
                        outputElementCount
                                * bytesPerValue
                );

        buffer.order(
                ByteOrder.nativeOrder()
        );

        return buffer;
    }

    private float[] readOutput(
            ByteBuffer outputBuffer
    ) {

        float[] output =
                new float[outputElementCount];

        outputBuffer.rewind();

        if (outputType
                == DataType.FLOAT32) {

            FloatBuffer floatBuffer =
                    outputBuffer.asFloatBuffer();

            for (int i = 0;
                 i < outputElementCount;
                 i++) {

                output[i] =
                        floatBuffer.get();
            }

            return output;
        }

        if (outputType
                == DataType.UINT8) {

            for (int i = 0;
                 i < outputElementCount;
                 i++) {

                // Masking with 0xFF reads the byte as unsigned, so a stored -1 becomes 255. The
                // INT8 path below keeps the sign.
                int value =
                        outputBuffer.get()
                                & 0xFF;

                output[i] =
                        dequantize(
                                value,
                                outputScale,
                                outputZeroPoint
                        );
            }

            return output;
        }

        if (outputType
                == DataType.INT8) {

            for (int i = 0;
                 i < outputElementCount;
                 i++) {

                int value =
                        outputBuffer.get();

                output[i] =
                        dequantize(
                                value,
                                outputScale,
                                outputZeroPoint
                        );
            }

            return output;
        }

        return null;
    }

    /**
     * Computes (value - zeroPoint) × scale. For example, 200 with zeroPoint 0 and scale 1/256
     * gives 0.78125, and a scale of zero or less returns the raw value unchanged.
     */
    private float dequantize(
            int value,
            float scale,
            int zeroPoint
    ) {

        if (scale <= 0f) {

            return value;
        }

        return (value - zeroPoint)
                * scale;
    }

    /**
     * Output with no negative values that sums to within 0.98–1.02 is treated as probabilities and
     * only rescaled to sum to 1. Anything else goes through softmax. For example, [0.5, 0.49] sums
     * to 0.99 and becomes about [0.505, 0.495]. A UINT8 output without a scale, with values up to
     * 255, fails the sum test and is softmaxed.
     */
    private float[] convertToProbabilities(
            float[] raw
    ) {

        if (raw == null
                || raw.length == 0) {

            return raw;
        }

        boolean allNonNegative = true;

        float sum = 0f;

        for (float value : raw) {

            if (value < 0f) {

                allNonNegative = false;
            }

            sum += value;
        }

        // Output already looks like a probability distribution
        if (allNonNegative
                && sum >= 0.98f
                && sum <= 1.02f) {

            return normalizeProbabilities(raw);
        }

        return softmax(raw);
    }

    private float[] normalizeProbabilities(
            float[] raw
    ) {

        float sum = 0f;

        for (float value : raw) {

            sum += Math.max(0f, value);
        }

        // A zero total would divide by zero, so an equal share of 1/n is returned instead.
        if (sum <= 0f) {

            float uniform =
                    1f / raw.length;

            float[] result =
                    new float[raw.length];

            Arrays.fill(
                    result,
                    uniform
            );

            return result;
        }

        float[] probabilities =
                new float[raw.length];

        for (int i = 0;
             i < raw.length;
             i++) {

            probabilities[i] =
                    Math.max(
                            0f,
                            raw[i]
                    ) / sum;
        }

        return probabilities;
    }

    private float[] softmax(
            float[] raw
    ) {

        // Subtracting the maximum keeps every exponent at or below zero, so Math.exp cannot
        // overflow and the largest term is exactly 1. For example, [2, 1, 0] gives terms 1, 0.368
        // and 0.135, a sum of 1.503 and results of about [0.665, 0.245, 0.090].
        float max =
                Float.NEGATIVE_INFINITY;

        for (float value : raw) {

            if (value > max) {

                max = value;
            }
        }

        double sum = 0.0;

        double[] exp =
                new double[raw.length];

        for (int i = 0;
             i < raw.length;
             i++) {

            exp[i] =
                    Math.exp(
                            raw[i] - max
                    );

            sum += exp[i];
        }

        float[] result =
                new float[raw.length];

        // The uniform fallback is used when the sum is zero or less, so no division by zero
        // happens below.
        if (sum <= 0.0) {

            float uniform =
                    1f / raw.length;

            Arrays.fill(
                    result,
                    uniform
            );

            return result;
        }

        for (int i = 0;
             i < raw.length;
             i++) {

            result[i] =
                    (float)(exp[i] / sum);
        }

        return result;
    }

    /**
     * Multiplies all dimensions and throws IllegalArgumentException on any dimension of zero or
     * less, for example [1, 5] gives 5.
     */
    private int getElementCount(
            int[] shape
    ) {

        int count = 1;

        for (int value : shape) {

            if (value <= 0) {

                throw new IllegalArgumentException(
                        "Invalid tensor dimension: "
                                + value
                );
            }

            count *= value;
        }

        return count;
    }

    /**
     * Being synchronized, close waits for any predict call already running on this instance before
     * it closes the interpreter.
     */
    public synchronized void close() {

        try {

            interpreter.close();

        } catch (Exception e) {

            Log.w(TAG,
                    "Interpreter close failed: "
                            + e.getMessage());
        }
    }
}
