/*
 * Seeks in a FLAC stream by binary search over byte offsets. The constructor derives an average
 * frame size and a minimum search range from the stream metadata. It also hands BinarySearchSeeker
 * a converter from time to sample number, so every comparison is between sample numbers.
 * FlacTimestampSeeker scans forward from the peek position for the next valid frame header and
 * reads its first sample number into one SampleNumberHolder that is reused across scans.
 * searchForTimestamp runs two scans to bracket the target between consecutive frames.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.Objects;

public final class FlacBinarySearchSeeker extends BinarySearchSeeker {
    public FlacBinarySearchSeeker(FlacStreamMetadata flacStreamMetadata, int frameStartMarker, long startPosition, long endPosition) {
        // With a known maximum frame size, the average frame size is the midpoint of the min and
        // max plus one; for example, 16 and 8000 give 4009. Otherwise it is one block of raw
        // samples plus 64; for example, 4096 samples, 2 channels and 16 bits give 16384 + 64 =
        // 16448. The metadata's block size is used only when min and max agree and are positive.
        // The minimum search range is at least 6 bytes.
        super(flacStreamMetadata::getSampleNumber, new FlacTimestampSeeker(flacStreamMetadata, frameStartMarker), flacStreamMetadata.getDurationUs(), 0, flacStreamMetadata.totalSamples, startPosition, endPosition, flacStreamMetadata.maxFrameSize > 0 ? (((long) flacStreamMetadata.maxFrameSize + flacStreamMetadata.minFrameSize) / 2) + 1 : (((((flacStreamMetadata.minBlockSizeSamples == flacStreamMetadata.maxBlockSizeSamples && flacStreamMetadata.minBlockSizeSamples > 0) ? flacStreamMetadata.minBlockSizeSamples : 4096L) * flacStreamMetadata.channels) * flacStreamMetadata.bitsPerSample) / 8) + 64, Math.max(6, flacStreamMetadata.minFrameSize));
        Objects.requireNonNull(flacStreamMetadata);
    }

    public static final class FlacTimestampSeeker implements TimestampSeeker {
        public final FlacStreamMetadata streamInfo;
        public final int frameStartMarker;
        public final FlacFrameReader.SampleNumberHolder sampleNumberHolder;

        /**
         * There is nothing to reset, because the holder is read only right after a header check
         * succeeds.
         */
        @Override
        public final void onSeekFinished() {
        }

        public FlacTimestampSeeker(FlacStreamMetadata flacStreamMetadata, int frameStartMarker) {
            this.streamInfo = flacStreamMetadata;
            this.frameStartMarker = frameStartMarker;
            this.sampleNumberHolder = new FlacFrameReader.SampleNumberHolder();
        }

        @Override
        public final TimestampSearchResult searchForTimestamp(ExtractorInput extractorInput, long targetTimestamp) throws IOException {
            // The read position becomes the new byte ceiling if the target lies before the first
            // frame found.
            long position = extractorInput.getPosition();
            long findNextPageStart = findNextPageStart(extractorInput);
            // The first scan leaves the peek position at the start of the frame it found, so this
            // is that frame's byte offset.
            long peekPosition = extractorInput.getPeekPosition();
            // Skipping at least the minimum frame size past that frame's start makes the second
            // scan find the following frame rather than the same one.
            extractorInput.advancePeekPosition(Math.max(6, this.streamInfo.minFrameSize));
            long findNextPageStart2 = findNextPageStart(extractorInput);
            long nextPeekPosition = extractorInput.getPeekPosition();
            // The target falls inside the first frame. For example, with frames starting at
            // samples 4096 and 8192 and a target of 5000, the seek lands on the first frame's
            // offset.
            if (findNextPageStart <= targetTimestamp && findNextPageStart2 > targetTimestamp) {
                return TimestampSearchResult.targetFoundResult(peekPosition);
            }
            // The target is at or past the second frame, so the search floor moves up to that
            // frame's sample number and offset.
            if (findNextPageStart2 <= targetTimestamp) {
                return TimestampSearchResult.underestimatedResult(findNextPageStart2, nextPeekPosition);
            }
            return TimestampSearchResult.overestimatedResult(findNextPageStart, position);
        }

        public final long findNextPageStart(ExtractorInput extractorInput) throws IOException {
            // Each pass tests one start offset. Scanning stops 6 bytes before the end of the
            // input.
            while (extractorInput.getPeekPosition() < extractorInput.getLength() - 6) {
                boolean found = false;
                long startPeekPosition = extractorInput.getPeekPosition();
                byte[] syncBytes = new byte[2];
                extractorInput.peekFully(syncBytes, 0, 2);
                // The first peeked byte forms the high half of the value compared with frameStartMarker.
                if (((syncBytes[0] & 0xff) << 8 | syncBytes[1] & 0xff) == this.frameStartMarker) {
                    ParsableByteArray header = new ParsableByteArray(16);
                    System.arraycopy(syncBytes, 0, header.getData(), 0, 2);
                    byte[] headerData = header.getData();
                    int totalPeeked = 0;
                    // Peek up to 14 more header bytes, stopping at end of input.
                    while (totalPeeked < 14) {
                        int peeked = extractorInput.peek(headerData, 2 + totalPeeked, 14 - totalPeeked);
                        if (peeked == -1) {
                            break;
                        }
                        totalPeeked += peeked;
                    }
                    header.setLimit(totalPeeked);
                    // Resetting and then advancing returns the peek position to startPeekPosition,
                    // so a found frame leaves the peek position at its start.
                    extractorInput.resetPeekPosition();
                    extractorInput.advancePeekPosition((int) (startPeekPosition - extractorInput.getPosition()));
                    found = FlacFrameReader.checkAndReadFrameHeader(header, this.streamInfo, this.frameStartMarker, this.sampleNumberHolder);
                } else {
                    extractorInput.resetPeekPosition();
                    extractorInput.advancePeekPosition((int) (startPeekPosition - extractorInput.getPosition()));
                }
                if (!found) {
                    // No valid header starts here, so the next byte is tried.
                    extractorInput.advancePeekPosition(1);
                }
                if (found) {
                    break;
                }
            }
            // No frame was found before the end. The peek position moves to the end of the input,
            // and totalSamples is returned as the sample number reached.
            if (extractorInput.getPeekPosition() >= extractorInput.getLength() - 6) {
                extractorInput.advancePeekPosition((int) (extractorInput.getLength() - extractorInput.getPeekPosition()));
                return this.streamInfo.totalSamples;
            }
            // This is the sample number checkAndReadFrameHeader left in sampleNumberHolder.
            return this.sampleNumberHolder.sampleNumber;
        }
    }
}
