/*
 * Checks FlacBinarySearchSeeker on a synthetic stream of ten 100-byte frames built in the
 * constructor. FlacTimestampSeeker must classify a frame read at a byte position against a target
 * sample. The full seeker, driven in a loop, must land on the frame holding a target time. The
 * seek map's approxBytesPerFrame is checked for three kinds of metadata.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker.TimestampSearchResult;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.util.Util;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlacBinarySearchSeekerTest {
    // 10 fixed-size stereo frames of 4096 samples, each 100 bytes, starting with a valid header.
    private final byte[] data = new byte[1000];
    /**
     * Sample rate 40960 with 40960 total samples makes the stream one second long, so each
     * 4096-sample frame spans 100,000 us.
     */
    private final FlacStreamMetadata meta = new FlacStreamMetadata(4096, 4096, 100, 100, 40960, 2, 16, 40960, new ArrayList<>(), new ArrayList<>());

    public FlacBinarySearchSeekerTest() {
        for (int i = 0; i < 10; i++) {
            byte[] h = {(byte) 0xFF, (byte) 0xF8, (byte) 0xC0, 0x10, (byte) i, 0};
            // The sixth header byte is the CRC-8 of the first five, and the fifth takes the loop
            // index, so each header differs.
            h[5] = (byte) Util.crc8(h, 0, 5, 0);
            System.arraycopy(h, 0, data, i * 100, 6);
        }
    }

    private ExtractorInput inputAt(long pos) {
        // The stream starts at pos, and the input is told its position is pos, so positions it
        // reports are offsets into the whole data array.
        ByteArrayInputStream in = new ByteArrayInputStream(data, (int) pos, data.length - (int) pos);
        return new DefaultExtractorInput(in::read, pos, data.length);
    }

    /**
     * Reads a declared field by reflection and widens it to long, so int and long fields compare
     * alike with the expected values.
     */
    private static long field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return ((Number) f.get(o)).longValue();
    }

    private void assertResult(TimestampSearchResult r, int type, long timestamp, long position) throws Exception {
        assertEquals(type, field(r, "type"));
        assertEquals(timestamp, field(r, "timestampToUpdate"));
        assertEquals(position, field(r, "bytePositionToUpdate"));
    }

    @Test
    public void findsFramesAndEstimatesFrameSize() throws Exception {
        FlacBinarySearchSeeker.FlacTimestampSeeker seeker = new FlacBinarySearchSeeker.FlacTimestampSeeker(meta, 0xFFF8);
        // The frame at byte 300 holds samples 12288..16383, so target 12293 is inside it: found at
        // 300, with no timestamp to update.
        assertResult(seeker.searchForTimestamp(inputAt(300), 3 * 4096 + 5), TimestampSearchResult.TYPE_TARGET_TIMESTAMP_FOUND, C.TIME_UNSET, 300);
        // Target 28672 lies beyond that frame, so the search moves forward to the next frame:
        // sample 16384 at byte 400.
        assertResult(seeker.searchForTimestamp(inputAt(300), 7 * 4096), TimestampSearchResult.TYPE_POSITION_UNDERESTIMATED, 4 * 4096, 400);
        // Target 4096 lies before that frame, so the search is bounded above at sample 12288, byte
        // 300.
        assertResult(seeker.searchForTimestamp(inputAt(300), 4096), TimestampSearchResult.TYPE_POSITION_OVERESTIMATED, 3 * 4096, 300);

        // The whole binary search lands on the frame holding the target sample.
        FlacBinarySearchSeeker mapper = new FlacBinarySearchSeeker(meta, 0xFFF8, 0, data.length);
        // 600,500 us is sample 24576 + about 20, inside frame 6, which starts at byte 600.
        mapper.setSeekTargetUs(6 * 100_000 + 500);
        PositionHolder holder = new PositionHolder();
        long pos = 0;
        ExtractorInput input;
        int result;
        do {
            input = inputAt(pos);
            result = mapper.handlePendingSeek(input, holder);
            // A result of 1 asks the caller to continue reading from holder.position, so the next
            // input starts there.
            if (result == 1) pos = holder.position;
        } while (mapper.isSeeking());
        // The loop ends either on such a request or after reading from the current input, so the
        // final byte position comes from whichever applies.
        assertEquals(600, result == 1 ? holder.position : input.getPosition());

        // The expected 101 equals (100 + 100) / 2 + 1 from the minimum and maximum frame sizes.
        assertEquals(101, field(mapper.getSeekMap(), "approxBytesPerFrame"));
        FlacStreamMetadata sized = new FlacStreamMetadata(1024, 4096, 100, 300, 44100, 2, 16, 0, new ArrayList<>(), new ArrayList<>());
        // Frame sizes 100 and 300 give (100 + 300) / 2 + 1 = 201.
        assertEquals(201, field(new FlacBinarySearchSeeker(sized, 0xFFF8, 0, 10).getSeekMap(), "approxBytesPerFrame"));
        FlacStreamMetadata unsized = new FlacStreamMetadata(4096, 4096, 0, 0, 44100, 2, 16, 0, new ArrayList<>(), new ArrayList<>());
        // With zero frame sizes, the expected value is 4096 samples × 2 channels × 16 bits / 8 +
        // 64 = 16448.
        assertEquals(16448, field(new FlacBinarySearchSeeker(unsized, 0xFFF8, 0, 10).getSeekMap(), "approxBytesPerFrame"));
    }
}
