// Stand-in for TensorFlow Lite's native runtime (an engine): see README.md. It reads the model's
// flatbuffer with the served schema classes and runs, in int8, the two ops that the shipped model
// uses (MEAN, FULLY_CONNECTED); any other op is refused.
package org.tensorflow.lite;

import org.tensorflow.lite.schema.Buffer;
import org.tensorflow.lite.schema.BuiltinOperator;
import org.tensorflow.lite.schema.Model;
import org.tensorflow.lite.schema.Operator;
import org.tensorflow.lite.schema.QuantizationParameters;
import org.tensorflow.lite.schema.SubGraph;
import org.tensorflow.lite.schema.TensorType;

import java.nio.ByteBuffer;

/**
 * Keeps every tensor's values as plain ints between operators and uses only the first scale and
 * zero point of each tensor, so per-axis quantization parameters beyond the first are ignored,
 * which the TensorFlow Lite runtime would apply; only the first subgraph is ever read.
 */
public final class Interpreter implements AutoCloseable {

    public static class Options {
        /**
         * The thread count is ignored here; the library's runtime uses it for its kernels.
         */
        public Options setNumThreads(int numThreads) {
            return this;
        }
    }

    private final Model model;
    private final SubGraph graph;
    private final ModelTensor[] tensors;

    public Interpreter(ByteBuffer modelBuffer, Options options) {
        model = Model.getRootAsModel(modelBuffer);
        graph = model.subgraphs(0);
        tensors = new ModelTensor[graph.tensorsLength()];
        for (int i = 0; i < tensors.length; i++) tensors[i] = new ModelTensor(i);
    }

    public Tensor getInputTensor(int index) {
        return tensors[graph.inputs(index)];
    }

    public Tensor getOutputTensor(int index) {
        return tensors[graph.outputs(index)];
    }

    /** input and output are direct ByteBuffers holding the first input and output tensors. */
    public void run(Object input, Object output) {
        int[][] values = new int[tensors.length][];
        ModelTensor in = tensors[graph.inputs(0)];
        ByteBuffer inBuffer = (ByteBuffer) input;
        values[in.index] = new int[in.numElements()];
        // Reads the input with absolute gets from index 0, leaving the buffer's position
        // untouched, and accepts only a ByteBuffer, whereas the library's run also takes Java
        // arrays.
        for (int i = 0; i < values[in.index].length; i++) values[in.index][i] = inBuffer.get(i);

        for (int k = 0; k < graph.operatorsLength(); k++) {
            Operator op = graph.operators(k);
            int code = model.operatorCodes((int) op.opcodeIndex()).builtinCode();
            ModelTensor x = tensors[op.inputs(0)];
            ModelTensor out = tensors[op.outputs(0)];
            int[] xs = values[x.index] != null ? values[x.index] : x.constant();
            if (code == BuiltinOperator.MEAN) {
                values[out.index] = mean(x, xs, tensors[op.inputs(1)].constant(), out);
            } else if (code == BuiltinOperator.FULLY_CONNECTED) {
                ModelTensor bias = op.inputsLength() > 2 && op.inputs(2) >= 0 ? tensors[op.inputs(2)] : null;
                values[out.index] = fullyConnected(x, xs, tensors[op.inputs(1)], bias, out);
            } else {
                throw new IllegalArgumentException("Unsupported op: " + BuiltinOperator.name(code));
            }
        }

        ModelTensor out = tensors[graph.outputs(0)];
        ByteBuffer outBuffer = (ByteBuffer) output;
        for (int i = 0; i < values[out.index].length; i++) outBuffer.put(i, (byte) values[out.index][i]);
    }

    /** Averages x over the given axes; the output keeps the other dimensions in their order. */
    private static int[] mean(ModelTensor x, int[] xs, int[] axes, ModelTensor out) {
        int[] shape = x.shape();
        boolean[] reduced = new boolean[shape.length];
        for (int axis : axes) reduced[(axis + shape.length) % shape.length] = true;
        long[] sums = new long[out.numElements()];
        for (int i = 0; i < xs.length; i++) {
            int rest = i, target = 0, stride = 1;
            for (int d = shape.length - 1; d >= 0; d--) {
                if (!reduced[d]) {
                    target += rest % shape[d] * stride;
                    stride *= shape[d];
                }
                rest /= shape[d];
            }
            sums[target] += xs[i] - x.zeroPoint;
        }
        int count = xs.length / sums.length;
        int[] result = new int[sums.length];
        for (int i = 0; i < result.length; i++) result[i] = out.quantize((double) sums[i] / count * x.scale);
        return result;
    }

    /** out = x · weightsᵀ + bias, for x of [batch, depth] and weights of [units, depth]. */
    private static int[] fullyConnected(ModelTensor x, int[] xs, ModelTensor weights, ModelTensor bias,
                                        ModelTensor out) {
        int[] ws = weights.constant();
        int[] bs = bias == null ? null : bias.constant();
        int units = weights.shape()[0];
        int depth = weights.shape()[1];
        int batches = xs.length / depth;
        int[] result = new int[batches * units];
        for (int b = 0; b < batches; b++) {
            for (int u = 0; u < units; u++) {
                long acc = bs == null ? 0 : bs[u];
                for (int d = 0; d < depth; d++) {
                    acc += (long) (xs[b * depth + d] - x.zeroPoint) * (ws[u * depth + d] - weights.zeroPoint);
                }
                result[b * units + u] = out.quantize(acc * (double) x.scale * weights.scale);
            }
        }
        return result;
    }

    @Override
    public void close() {
    }

    /** One tensor of the model, with its type, shape and per-tensor quantization. */
    private final class ModelTensor implements Tensor {
        final int index;
        final org.tensorflow.lite.schema.Tensor t;
        final float scale;
        final int zeroPoint;

        ModelTensor(int index) {
            this.index = index;
            this.t = graph.tensors(index);
            QuantizationParameters q = t.quantization();
            this.scale = q != null && q.scaleLength() > 0 ? q.scale(0) : 0f;
            this.zeroPoint = q != null && q.zeroPointLength() > 0 ? (int) q.zeroPoint(0) : 0;
        }

        /** The tensor's constant data from its buffer, one int per element. */
        int[] constant() {
            Buffer buffer = model.buffers((int) t.buffer());
            int[] data = new int[numElements()];
            int width = dataType().byteSize();
            for (int i = 0; i < data.length; i++) {
                int v = 0;
                for (int b = width - 1; b >= 0; b--) v = (v << 8) | buffer.data(i * width + b);
                data[i] = width == 1 ? (byte) v : v;
            }
            return data;
        }

        int quantize(double real) {
            long q = Math.round(real / scale) + zeroPoint;
            return (int) Math.max(-128, Math.min(127, q));
        }

        @Override public DataType dataType() {
            switch (t.type()) {
                case TensorType.FLOAT32: return DataType.FLOAT32;
                case TensorType.INT32: return DataType.INT32;
                case TensorType.UINT8: return DataType.UINT8;
                case TensorType.INT8: return DataType.INT8;
                default: throw new IllegalArgumentException("Unsupported tensor type: " + TensorType.name(t.type()));
            }
        }
        @Override public int numDimensions() { return t.shapeLength(); }
        @Override public int numBytes() { return numElements() * dataType().byteSize(); }
        @Override public int numElements() {
            int n = 1;
            for (int d : shape()) n *= d;
            return n;
        }
        @Override public int[] shape() {
            int[] shape = new int[t.shapeLength()];
            for (int i = 0; i < shape.length; i++) shape[i] = t.shape(i);
            return shape;
        }
        /**
         * Returns the fixed shape, whereas the library marks dynamic dimensions as -1 in the
         * signature.
         */
        @Override public int[] shapeSignature() { return shape(); }
        @Override public int index() { return index; }
        @Override public String name() { return t.name(); }
        @Override public QuantizationParams quantizationParams() { return new QuantizationParams(scale, zeroPoint); }
        /**
         * Always throws in this stub; the library returns a read-only view of the tensor's data.
         */
        @Override public ByteBuffer asReadOnlyBuffer() { throw new UnsupportedOperationException(); }
    }
}
