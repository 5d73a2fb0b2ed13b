// Writes src/main/assets/model_int8.tflite, the placeholder for the trained network: a real int8
// TFLite model, image [1,224,224,3] -> MEAN over height and width (the mean colour) ->
// FULLY_CONNECTED -> 4 scores, one per line of labels.txt (clam, mussel, oyster, other).
// Clam scores red, mussel green and oyster blue (each channel against the other two); "other"
// is a constant that wins for grey, white and black.
// Run: java -cp tensorflow-lite-metadata-0.4.4.jar:flatbuffers-java-1.12.0.jar tools/MakeModel.java OUT
import com.google.flatbuffers.FlatBufferBuilder;
import org.tensorflow.lite.schema.*;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds a quantized TFLite model in memory and writes it to the path given as the first argument.
 * main creates the leaf objects first (buffers, tensors, operator codes, operators) and then the
 * subgraph and model that point to them, because a FlatBufferBuilder needs each child finished
 * before its parent. The helpers append to the shared builder and return offsets that are valid
 * only inside it. Tensors name buffers by their index in the buffers array, and operators name
 * tensors by their index in the tensors array.
 */
public class MakeModel {
    static FlatBufferBuilder b = new FlatBufferBuilder(1024);

    public static void main(String[] args) throws Exception {
        // Row-major [4,3]: row n holds the weights of score n over red, green and blue. For pure
        // red (255,0,0), clam gets 0.08*255+128*0.08 = 30.64, which quantizes at scale 0.25 to
        // 123.
        byte[] weights = {1, -1, -1, -1, 1, -1, -1, -1, 1, 0, 0, 0};
        // bias scale = input scale (1) x weight scale (0.08): 128 centres each channel, 25 = 2.0
        ByteBuffer bias = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putInt(128).putInt(128).putInt(128).putInt(25);
        // Reduces over axes 1 and 2 (height and width), written little-endian because that is how
        // TFLite reads buffer data.
        ByteBuffer axes = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putInt(2);
        // By TFLite convention buffer 0 is empty, and buffers 1, 3 and 6 stay empty because those
        // tensors are filled at run time.
        int[] buffers = {buffer(new byte[0]), buffer(new byte[0]), buffer(axes.array()), buffer(new byte[0]),
                buffer(weights), buffer(bias.array()), buffer(new byte[0])};
        int[] tensors = {
                tensor("image", new int[]{1, 224, 224, 3}, TensorType.INT8, 1, 1f, -128),
                tensor("axes", new int[]{2}, TensorType.INT32, 2, 0f, 0),
                tensor("mean_colour", new int[]{1, 3}, TensorType.INT8, 3, 1f, -128),
                tensor("weights", new int[]{4, 3}, TensorType.INT8, 4, 0.08f, 0),
                tensor("bias", new int[]{4}, TensorType.INT32, 5, 0.08f, 0),
                tensor("scores", new int[]{1, 4}, TensorType.INT8, 6, 0.25f, 0)};
        // Each code sets both the byte-sized deprecated builtin code and the builtin code at
        // version 1, and operators pick a code by its index here.
        int[] codes = {OperatorCode.createOperatorCode(b, (byte) BuiltinOperator.MEAN, 0, 1, BuiltinOperator.MEAN),
                OperatorCode.createOperatorCode(b, (byte) BuiltinOperator.FULLY_CONNECTED, 0, 1, BuiltinOperator.FULLY_CONNECTED)};
        // With keepDims false the reduced axes are dropped, so the output shape is [1,3].
        int mean = Operator.createOperator(b, 0, Operator.createInputsVector(b, new int[]{0, 1}),
                Operator.createOutputsVector(b, new int[]{2}), BuiltinOptions.ReducerOptions,
                ReducerOptions.createReducerOptions(b, false), 0, (byte) 0, 0, 0);
        // With no activation the scores stay linear, saturating only at the int8 range of -32 to
        // 31.75.
        int fc = Operator.createOperator(b, 1, Operator.createInputsVector(b, new int[]{2, 3, 4}),
                Operator.createOutputsVector(b, new int[]{5}), BuiltinOptions.FullyConnectedOptions,
                FullyConnectedOptions.createFullyConnectedOptions(b, ActivationFunctionType.NONE, (byte) 0, false, false),
                0, (byte) 0, 0, 0);
        int graph = SubGraph.createSubGraph(b, SubGraph.createTensorsVector(b, tensors),
                SubGraph.createInputsVector(b, new int[]{0}), SubGraph.createOutputsVector(b, new int[]{5}),
                SubGraph.createOperatorsVector(b, new int[]{mean, fc}), b.createString("main"));
        int model = Model.createModel(b, 3, Model.createOperatorCodesVector(b, codes),
                Model.createSubgraphsVector(b, new int[]{graph}), b.createString("MolluskMapScan placeholder"),
                Model.createBuffersVector(b, buffers), 0, 0, 0);
        // Adds the TFLite file identifier, then sizedByteArray copies out only the finished bytes.
        Model.finishModelBuffer(b, model);
        try (FileOutputStream out = new FileOutputStream(args[0])) {
            out.write(b.sizedByteArray());
        }
    }

    static int buffer(byte[] data) {
        return Buffer.createBuffer(b, Buffer.createDataVector(b, data));
    }

    static int tensor(String name, int[] shape, byte type, int buffer, float scale, long zeroPoint) {
        // A zero scale leaves quantization unset (offset 0), as for the int32 axes tensor;
        // otherwise one scale and one zero point cover the whole tensor.
        int quantization = scale == 0f ? 0 : QuantizationParameters.createQuantizationParameters(b, 0, 0,
                QuantizationParameters.createScaleVector(b, new float[]{scale}),
                QuantizationParameters.createZeroPointVector(b, new long[]{zeroPoint}), (byte) 0, 0, 0);
        return Tensor.createTensor(b, Tensor.createShapeVector(b, shape), type, buffer, b.createString(name),
                quantization, false, 0, 0, true, 0);
    }
}
