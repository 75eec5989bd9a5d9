package app.media.extractor;

import K0.M_2;
import K0.N_2;

import h0.U_2;

public final class ConstantBitrateSeekMap implements M_2 {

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
        return U_2.Y0(frames * bitrate, 1000000L, frameHeader.sampleRate);
    }

    @Override
    public boolean f() {
        return true;
    }

    @Override
    public a_2 j(long timeUs) {
        // Estimated frame for timeUs, clamped to [0, frameCount - 1] so the seek position never
        // passes the last whole frame.
        long frame =
                U_2.q(
                        (frameHeader.sampleRate * timeUs) / ((long) bitrate * 1000000L),
                        0,
                        frameCount - 1);
        long seekPosition = dataStart + frameHeader.frameSize * frame;
        long seekTimeUs = framesToTimeUs(frame);
        N_2 seekPoint = new N_2(seekTimeUs, seekPosition);
        // A second point is added only when the chosen frame starts before timeUs and a later
        // frame exists.
        if (seekTimeUs >= timeUs || frame == frameCount - 1) {
            return new a_2(seekPoint);
        } else {
            long secondSeekPosition = dataStart + frameHeader.frameSize * (frame + 1);
            long secondSeekTimeUs = framesToTimeUs(frame + 1);
            N_2 secondSeekPoint = new N_2(secondSeekTimeUs, secondSeekPosition);
            return new a_2(seekPoint, secondSeekPoint);
        }
    }

    @Override
    public long l() {
        return durationUs;
    }

}
