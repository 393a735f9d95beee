/*
 * 视频压缩. The re-encoding uses the device's media codecs (MediaExtractor → MediaCodec decoder →
 * AVC encoder at a low bitrate → MediaMuxer, audio copied as it is). Where the host has no AVC
 * encoder (as under Robolectric), or the device cannot re-encode this file, the video is written
 * unchanged to destPath instead (a plain copy, with progress reports).
 */
package com.belvotia.app.compressor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * compressVideoLow is the only public entry. compress tries transcode, falls back to copy, and
 * turns the outcome into the boolean reported to the listener.
 */
public class VideoCompress {

    /**
     * Callbacks arrive as onStart, then any number of onProgress calls, then one of onSuccess or
     * onFail. When transcoding fails part way and the copy takes over, progress can drop back and
     * climb again.
     */
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        /**
         * @param percent 0–100
         */
        void onProgress(float percent);
    }

    private static final String AVC = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Each dequeue waits up to 10 ms.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * MediaFormat key carrying the display rotation in degrees.
     */
    private static final String KEY_ROTATION = "rotation-degrees";

    /**
     * Compresses srcPath into destPath on a worker thread. onStart runs on the calling thread
     * before the work starts, onProgress on the worker thread, onSuccess / onFail on the main
     * thread. A missing or unreadable source fails.
     */
    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        // Built on the main looper, so results are posted to the main thread whichever thread
        // calls this.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            // onProgress is called from this worker thread, so listeners that update views must
            // post to the main thread themselves.
            final boolean ok = compress(srcPath, destPath, listener);
            mainHandler.post(() -> {
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            });
        }, "VideoCompress").start();
    }

    /**
     * Returns false for null paths, or for a source that is not a readable file, before any output
     * is written.
     */
    private static boolean compress(String srcPath, String destPath, CompressListener listener) {
        if (srcPath == null || destPath == null) {
            return false;
        }
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile() || !src.canRead()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            // Missing parent folders of the output are created first, because neither the muxer
            // nor the file stream creates them.
            parent.mkdirs();
        }
        if (hasAvcEncoder()) {
            try {
                transcode(srcPath, destPath, listener);
                return true;
            } catch (Exception e) {
                // This device cannot re-encode the file: fall back to the original.
                e.printStackTrace();
                // The half-written output is removed before the copy writes it again.
                dest.delete();
            }
        }
        return copy(src, dest, listener);
    }

    private static boolean hasAvcEncoder() {
        try {
            // Scans the regular codec list for any encoder that declares the AVC type, skipping
            // decoders.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (AVC.equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            // A failing codec query counts as having no encoder, which leads to the copy.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps the frame size (the decoder renders straight into the encoder's input surface) and
     * lowers the bitrate.
     */
    private static void transcode(String srcPath, String destPath, CompressListener listener) throws IOException {
        // The extractor feeds compressed video samples to the decoder, and the decoder draws
        // frames onto the encoder's input surface. Encoded samples then go to the muxer, and the
        // audio track is copied after the video is done.
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        Surface surface = null;
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(srcPath);
            int videoTrack = -1;
            int audioTrack = -1;
            // The first video track and the first audio track are used; any others are ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime == null) continue;
                if (videoTrack < 0 && mime.startsWith("video/")) videoTrack = i;
                if (audioTrack < 0 && mime.startsWith("audio/")) audioTrack = i;
            }
            if (videoTrack < 0) {
                throw new IOException("no video track in " + srcPath);
            }
            MediaFormat inFormat = extractor.getTrackFormat(videoTrack);
            // Clearing the low bit rounds each side down to an even number, so 1081 becomes 1080
            // and 1080 stays as it is.
            int width = inFormat.getInteger(MediaFormat.KEY_WIDTH) & ~1;
            int height = inFormat.getInteger(MediaFormat.KEY_HEIGHT) & ~1;
            // A missing duration leaves this at 0, which turns off the per-sample progress
            // reports.
            long durationUs = inFormat.containsKey(MediaFormat.KEY_DURATION) ? inFormat.getLong(MediaFormat.KEY_DURATION) : 0;
            int rotation = inFormat.containsKey(KEY_ROTATION) ? inFormat.getInteger(KEY_ROTATION) : 0;
            int frameRate = inFormat.containsKey(MediaFormat.KEY_FRAME_RATE) ? inFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 25;
            // Two bits per pixel, kept between 300000 and 2000000. 1280x720 gives 1843200,
            // 1920x1080 would give 4147200 and is capped at 2000000, and 320x240 gives 153600,
            // which is raised to 300000. A lower source bitrate then wins, so a 200000 source
            // stays at 200000.
            int bitRate = Math.max(300000, Math.min(width * height * 2, 2000000));
            if (inFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                bitRate = Math.min(bitRate, inFormat.getInteger(MediaFormat.KEY_BIT_RATE));
            }

            MediaFormat outFormat = MediaFormat.createVideoFormat(AVC, width, height);
            // The surface color format makes the encoder take its input from a Surface instead of
            // byte buffers.
            outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            outFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // One key frame every 2 seconds.
            outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
            encoder = MediaCodec.createEncoderByType(AVC);
            encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface must be created after configure and before start.
            surface = encoder.createInputSurface();
            encoder.start();

            // The rotation goes into the container instead of the decoded frames.
            inFormat.setInteger(KEY_ROTATION, 0);
            decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
            // Configured with the encoder's surface, the decoder renders its frames straight into
            // the encoder.
            decoder.configure(inFormat, surface, null, 0);
            decoder.start();

            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The hint must be set before the muxer starts, which happens when the encoder first
            // reports its output format.
            muxer.setOrientationHint(rotation);
            // Only the video track is selected during the codec loop; the audio track is selected
            // and read afterwards.
            extractor.selectTrack(videoTrack);

            MediaCodec.BufferInfo decInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo encInfo = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            int muxVideo = -1;
            int muxAudio = -1;
            int idle = 0;
            // Each pass feeds the decoder one sample if it has room, moves one decoded frame to
            // the encoder and drains one encoded output. The three stages advance together until
            // the encoder signals end of stream.
            while (!encoderDone) {
                // Gives up (and so falls back to a copy) when the codecs stall for about 30 seconds.
                if (++idle > 1000) {
                    throw new IOException("codec stalled");
                }
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        idle = 0;
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        // A negative size means the extractor has no more samples, and an empty
                        // buffer flagged as end of stream tells the decoder so.
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decoderDone) {
                    int index = decoder.dequeueOutputBuffer(decInfo, TIMEOUT_US);
                    if (index >= 0) {
                        idle = 0;
                        // Rendering draws the frame onto the encoder's surface, and empty buffers
                        // are released without rendering.
                        decoder.releaseOutputBuffer(index, decInfo.size > 0);
                        if ((decInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // With surface input, end of stream must be signalled on the encoder
                            // itself, and this is what later ends the loop.
                            encoder.signalEndOfInputStream();
                            decoderDone = true;
                        }
                    }
                }
                int index = encoder.dequeueOutputBuffer(encInfo, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer takes tracks only before it starts, so the audio track is added
                    // here too, although its samples are written after the video.
                    muxVideo = muxer.addTrack(encoder.getOutputFormat());
                    if (audioTrack >= 0) {
                        muxAudio = muxer.addTrack(extractor.getTrackFormat(audioTrack));
                    }
                    muxer.start();
                } else if (index >= 0) {
                    idle = 0;
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    if ((encInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Codec config data is not written as a sample; it reaches the muxer
                        // through the output format added above.
                        encInfo.size = 0;
                    }
                    if (encInfo.size > 0 && muxVideo >= 0 && data != null) {
                        muxer.writeSampleData(muxVideo, data, encInfo);
                        if (durationUs > 0) {
                            // Progress follows the timestamp of each written sample, so 5 s into a
                            // 20 s video gives 25.
                            listener.onProgress(Math.min(100f, encInfo.presentationTimeUs * 100f / durationUs));
                        }
                    }
                    encoder.releaseOutputBuffer(index, false);
                    encoderDone = (encInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            // If the encoder ended without ever reporting a format, no video was written and the
            // caller falls back to a copy.
            if (muxVideo < 0) {
                throw new IOException("encoder gave no output");
            }
            if (muxAudio >= 0) {
                extractor.unselectTrack(videoTrack);
                extractor.selectTrack(audioTrack);
                // Rewinds to the start so the audio is copied from its first sample.
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                MediaFormat audioFormat = extractor.getTrackFormat(audioTrack);
                int maxSize = audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                        ? audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
                ByteBuffer buffer = ByteBuffer.allocate(maxSize);
                MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                int size;
                while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                    // Sync samples keep their key frame flag in the output.
                    int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    audioInfo.set(0, size, extractor.getSampleTime(), flags);
                    muxer.writeSampleData(muxAudio, buffer, audioInfo);
                    extractor.advance();
                }
            }
            // Stopping finishes the MP4 file; without it the output is not playable.
            muxer.stop();
            listener.onProgress(100f);
        } finally {
            // Runs on success and on failure alike, and failures of stop are ignored so that
            // release still runs.
            if (decoder != null) {
                try { decoder.stop(); } catch (Exception ignored) { }
                decoder.release();
            }
            if (encoder != null) {
                try { encoder.stop(); } catch (Exception ignored) { }
                encoder.release();
            }
            if (surface != null) {
                surface.release();
            }
            if (muxer != null) {
                try { muxer.release(); } catch (Exception ignored) { }
            }
            extractor.release();
        }
    }

    /**
     * Writes src unchanged to dest, reporting progress per whole percent.
     */
    private static boolean copy(File src, File dest, CompressListener listener) {
        long total = src.length();
        long done = 0;
        int lastPercent = -1;
        // Both streams close when the block exits, including on failure.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // Whole percent of bytes written, reported only when it changes: a 200 KiB file
                // reports 32 after its first 64 KiB chunk.
                int percent = total > 0 ? (int) (done * 100 / total) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    listener.onProgress(percent);
                }
            }
            // Makes sure 100 is reported once, for example for an empty source where the loop
            // never runs.
            if (lastPercent != 100) {
                listener.onProgress(100f);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // The partial copy is deleted so that a failed result leaves no output behind.
            dest.delete();
            return false;
        }
    }
}
