package app.media.extractor;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

public final class ConstantBitrateSeekMap implements SeekMap {

    /** The {@link FrameHeader} of the frames in the data section. */
    public final FrameHeader frameHeader;
    /** The bitrate for the stream. */
    public final int bitrate;

    public final long dataStart;
    public final long durationUs;
    public final long frameCount;

    /**
     * Creates a new seek map.
     *
     * @param frameHeader The frame header of the data section.
     * @param bitrate The bitrate for the stream.
     * @param dataStartPosition The position of the first byte of data.
     * @param dataEndPosition The position of the end of the media.
     */
    public ConstantBitrateSeekMap(
            FrameHeader frameHeader,
            int bitrate,
            long dataStartPosition,
            long dataEndPosition) {
        this.frameHeader = frameHeader;
        this.bitrate = bitrate;
        dataStart = dataStartPosition;
        // Whole frames only: a trailing partial frame is dropped. A zero frameSize would throw
        // ArithmeticException here.
        frameCount = (dataEndPosition - dataStartPosition) / frameHeader.frameSize;
        durationUs = framesToTimeUs(frameCount);
    }

    /**
     * Returns the time in microseconds for a given frame index.
     *
     * @param frames The frame index.
     * @return The corresponding time in microseconds.
     */
    public final long framesToTimeUs(long frames) {
        // Scales frames * bitrate by 1000000 / sampleRate, so with 10 frames, bitrate 1152 and
        // sampleRate 44100 this gives about 261224 us.
        return Util.scaleLargeTimestamp(frames * bitrate, 1000000L, frameHeader.sampleRate);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // Estimated frame for timeUs, clamped to [0, frameCount - 1] so the seek position never
        // passes the last whole frame.
        long frame =
                Util.constrainValue(
                        (frameHeader.sampleRate * timeUs) / ((long) bitrate * 1000000L),
                        0,
                        frameCount - 1);
        long seekPosition = dataStart + frameHeader.frameSize * frame;
        long seekTimeUs = framesToTimeUs(frame);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        // A second point is added only when the chosen frame starts before timeUs and a later
        // frame exists.
        if (seekTimeUs >= timeUs || frame == frameCount - 1) {
            return new SeekPoints(seekPoint);
        } else {
            long secondSeekPosition = dataStart + frameHeader.frameSize * (frame + 1);
            long secondSeekTimeUs = framesToTimeUs(frame + 1);
            SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
            return new SeekPoints(seekPoint, secondSeekPoint);
        }
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

}
