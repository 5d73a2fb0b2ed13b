/*
 * Loads the bundled quantized model and its labels through TFLiteClassifier and checks a real
 * prediction as well as the private conversion steps. The quantization fields and helper methods
 * are private, so the tests set and call them by reflection on the classifier built for each test.
 * The expected values pin down how pixel values are quantized to bytes and how raw outputs become
 * probabilities.
 */
package com.example.molluskmapscan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.tensorflow.lite.DataType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TFLiteClassifierTest {

    private final TFLiteClassifier classifier;

    public TFLiteClassifierTest() throws Exception {
        // The arguments are the model asset, the labels asset, an input size of 224 and 4 classes,
        // as the first test checks.
        classifier = new TFLiteClassifier(RuntimeEnvironment.getApplication(), "model_int8.tflite", "labels.txt", 224, 4);
    }

    private Object call(String name, Class<?> type, Object argument) throws Exception {
        Method method = TFLiteClassifier.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        return method.invoke(classifier, argument);
    }

    /**
     * Writes the private scale and zero point that the quantize helpers read.
     */
    private void setInputQuantization(float scale, int zeroPoint) throws Exception {
        for (String name : new String[]{"inputScale", "inputZeroPoint"}) {
            Field field = TFLiteClassifier.class.getDeclaredField(name);
            field.setAccessible(true);
            if (name.equals("inputScale")) field.setFloat(classifier, scale);
            else field.setInt(classifier, zeroPoint);
        }
    }

    @Test
    public void theShippedModelClassifiesAMeanColourIntoFourProbabilities() {
        assertEquals(Arrays.asList("clam", "mussel", "oyster", "other"), classifier.getLabels());
        assertEquals(DataType.INT8, classifier.getInputType());
        assertEquals(224, classifier.getInputWidth());

        // A small RGB_565 bitmap in the colour the preview tests identify as clam; the classifier
        // must accept this size and format and still put nearly all probability on clam.
        Bitmap red = Bitmap.createBitmap(50, 40, Bitmap.Config.RGB_565);
        red.eraseColor(0xFFC62828);
        float[] probabilities = classifier.predict(red);
        assertEquals(4, probabilities.length);
        assertEquals(1f, probabilities[0] + probabilities[1] + probabilities[2] + probabilities[3], 1e-5f);
        assertEquals(1f, probabilities[0], 0.001f);
    }

    @Test
    public void quantizeRoundsShiftsAndClamps() throws Exception {
        // With the model's own quantization, 0 maps to -128 and 255 to 127, the two ends of the
        // signed byte range.
        assertEquals((byte) -128, call("quantizeInt8", int.class, 0));
        assertEquals((byte) 127, call("quantizeInt8", int.class, 255));

        setInputQuantization(0.5f, 10);
        // The expected bytes fit value / scale + zeroPoint: 100 / 0.5 + 10 = 210. For 200 that
        // gives 410, which is clamped to 255 unsigned and to 127 for int8.
        assertEquals((byte) 210, call("quantizeUInt8", int.class, 100));
        assertEquals((byte) 255, call("quantizeUInt8", int.class, 200));
        assertEquals((byte) 127, call("quantizeInt8", int.class, 200));

        // With a scale of 0 the raw value is expected instead: 77 unsigned, and 77 - 128 = -51
        // signed.
        setInputQuantization(0f, 0);
        assertEquals((byte) 77, call("quantizeUInt8", int.class, 77));
        assertEquals((byte) -51, call("quantizeInt8", int.class, 77));
    }

    @Test
    public void outputsThatSumToAboutOneAreNormalisedAndOthersSoftmaxed() throws Exception {
        // 0.5 and 0.49 sum to 0.99, which counts as about one, so each value is divided by the
        // sum: 0.5 / 0.99 = 0.50505.
        float[] normalised = (float[]) call("convertToProbabilities", float[].class, new float[]{0.5f, 0.49f});
        assertArrayEquals(new float[]{0.50505f, 0.49495f}, normalised, 1e-5f);

        float[] logits = (float[]) call("convertToProbabilities", float[].class, new float[]{1000f, 999f});
        // These are far from summing to one, so they go through softmax. Only the gap of 1
        // matters, giving 1 / (1 + e^-1) = 0.73106, and the large values must not overflow.
        assertArrayEquals(new float[]{0.73106f, 0.26894f}, logits, 1e-5f);

        float[] negative = (float[]) call("convertToProbabilities", float[].class, new float[]{-0.01f, 1.01f});
        // The sum is exactly one but one value is negative, so softmax is used: a gap of 1.02
        // gives 0.26503 for the smaller value.
        assertArrayEquals(new float[]{0.26503f, 0.73497f}, negative, 1e-5f);

        float[] tooLarge = (float[]) call("convertToProbabilities", float[].class, new float[]{0.7f, 0.5f});
        // A sum of 1.2 is too far from one, so softmax over the gap of 0.2 gives 0.54983.
        assertArrayEquals(new float[]{0.54983f, 0.45017f}, tooLarge, 1e-5f);
    }
}
