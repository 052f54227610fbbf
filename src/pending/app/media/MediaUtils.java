package app.media;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;

import androidx.versionedparcelable.ParcelImpl;

import app.camera.layout2.Vector3;

import com.google.android.gms.internal.measurement.t6_2;
import com.valmevik.camera.R;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.exif.CameraShutterSoundData;
import app.exif.CameraConfig;

import sizes.SizeUtils;

import collections.CollectionUtils;

import app.text.StringUtils;

import wav.WavHeader;

import extractor.ArrayUtils;

import util.Assertions;
import util.ParsableBytes;

import app.viewutil.ViewUtils;

import imagefile.ImageFileManager;

import camera.CameraStateCallback;

import parser.WavParserException;

import errors.DataParserException;
import errors.ParserException;
import errors.SessionCallback;
import errors.TruncatedDataException;
import errors.UnexpectedFormatException;
import errors.UnsupportedFormatException;

public abstract class MediaUtils {
    /**
     * Unpacks every entry of the zip under targetPath, creating the directory first. Existing
     * files with the same name are overwritten.
     */
    public static void extractZip(String zipFilePath, String targetPath) throws IOException {
        File targetDir = new File(targetPath);
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            throw new IOException(StringUtils.appendText("Failed to create destination directory: ", targetPath));
        }
        try (FileInputStream fis = new FileInputStream(zipFilePath);
             ZipInputStream zipIn = new ZipInputStream(fis)) {

            ZipEntry zipEntry;

            while ((zipEntry = zipIn.getNextEntry()) != null) {
                File entryFile = new File(targetDir, zipEntry.getName());

                // Security check against Zip Slip vulnerability
                if (!entryFile.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry is trying to escape the target directory: " + zipEntry.getName());
                }

                if (zipEntry.isDirectory()) {
                    // An existing directory is accepted. mkdirs runs only when the path is not
                    // already a directory.
                    if (!entryFile.isDirectory() && !entryFile.mkdirs()) {
                        throw new IOException("Failed to create directory: " + entryFile.getAbsolutePath());
                    }
                } else {
                    // Ensure parent directory exists for the file
                    File parent = entryFile.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Failed to create parent directory: " + parent.getAbsolutePath());
                    }
                    try (FileOutputStream fos = new FileOutputStream(entryFile)) {
                        final int BUFFER_SIZE = 1024;
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int len;
                        // read returns -1 at the end of the current entry, which ends the copy
                        // without reading into the next entry.
                        while ((len = zipIn.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }
                }
                zipIn.closeEntry();
            }
        }
    }



    /**
     * Returns true only for a RIFF or RF64 header followed by the WAVE form type. On success the
     * input is left just after the 4-byte form type.
     */
    public static boolean isRiffWave(ArrayUtils input) throws EOFException, InterruptedIOException, ParserException, UnexpectedFormatException, UnsupportedFormatException, TruncatedDataException, DataParserException, SessionCallback {
        ParsableBytes parsableBytes = new ParsableBytes(8);
        int chunkHeaderId = WavHeader.read(input, parsableBytes).id;

        // 0x52494646 is "RIFF", 0x52463634 is "RF64"
        if (!(chunkHeaderId == 1380533830 || chunkHeaderId == 1380333108)) return false;

        // Reuses the header buffer, which holds 8 bytes, so 4 bytes fit.
        input.readFully(parsableBytes.data, 0, 4, false);
        parsableBytes.setPosition(0);
        int riffFormType = parsableBytes.readInt();
        // 0x57415645 is "WAVE"
        if (riffFormType != 1463899717) {
            Assertions.logWarning("Unsupported form type: " + riffFormType);
            return false;
        }
        return true;
    }

    /**
     * Crops to the target ratio by keeping one side. If the source is wider, height is kept:
     * height 3000 at ratio 1.0 gives 3000x3000. The other side is truncated by the int cast.
     */
    public static final Size fitSizeToAspect(Size sourceSize, float targetRatio) {
        int newWidth;
        int newHeight;
        float sourceRatio = SizeUtils.getWidthHeightRatio(sourceSize);
        if (sourceRatio > targetRatio) {
            newHeight = sourceSize.getHeight();
            newWidth = (int) (newHeight * targetRatio);
        } else {
            newWidth = sourceSize.getWidth();
            newHeight = (int) (newWidth / targetRatio);
        }
        return new Size(newWidth, newHeight);
    }

    /**
     * The list position equals the stored setting, so a setting at or past the end of the list
     * yields null.
     */
    public static CameraShutterSoundData getSelectedShutter() {
        List<CameraShutterSoundData> shutters = createShutterSounds();
        if (CameraConfig.getProMaxCount() < shutters.size()) {
            return shutters.get(CameraConfig.getProMaxCount());
        }
        return null;
    }

    /**
     * The order defines the indices that getSelectedShutter reads, so reordering or inserting
     * changes which sound a stored setting selects. Index 0 is the default sound, flagged false.
     */
    public static ArrayList<CameraShutterSoundData> createShutterSounds() {
        return CollectionUtils.arrayListOf(
                new CameraShutterSoundData(ViewUtils.getString(R.string.default_text), R.raw.iphone_shutter, false),
                new CameraShutterSoundData("C1", R.raw.shutter_c1, true),
                new CameraShutterSoundData("F1", R.raw.shutter_f1, true),
                new CameraShutterSoundData("L1", R.raw.shutter_l1, true),
                new CameraShutterSoundData("L2", R.raw.shutter_l2, true),
                new CameraShutterSoundData("L3", R.raw.shutter_l3, true),
                new CameraShutterSoundData("N1", R.raw.shutter_n1, true),
                new CameraShutterSoundData("S1", R.raw.shutter_s1, true)
        );
    }

    /**
     * Every RuntimeException, including a failed cast and the "Invalid parcel" thrown below, ends
     * as null.
     */
    public static MediaSession getSessionToken(Bundle bundle) {
        try {
            Bundle tokenBundle = (Bundle) bundle.getParcelable("android.support.v4.media.session.SESSION_TOKEN2");
            if (tokenBundle == null) return null;
            // Set before reading "a" so the nested ParcelImpl can be unparceled with this app's
            // classes.
            tokenBundle.setClassLoader(MediaUtils.class.getClassLoader());
            Parcelable parcelable = tokenBundle.getParcelable("a");
            if (parcelable instanceof ParcelImpl) {
                return ((ParcelImpl) parcelable).a;
            }
            throw new IllegalArgumentException("Invalid parcel");
        } catch (RuntimeException e) {
            return null;
        }
    }

    public abstract void applyMatrix(Matrix matrix, Rect rect, int width, int height, float x1, float y1, float x2, float y2);

    public static final float lerp(float start, float end, float fraction) {
        return t6_2.a(end, start, fraction, start);
    }

    /**
     * 1.0f makes the product float. Start 0, end 255 and fraction 0.5 give 127.5. A fraction
     * outside 0..1 extrapolates.
     */
    public static final float lerpInt(int start, float fraction, int end) {
        return ((end - start) * 1.0f * fraction) + start;
    }

    // Blends the given color towards the fixed color 0xFFFFD600
    public static final int blendColor(float fraction, int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);

        int targetRed = Color.red(-10752);
        int targetGreen = Color.green(-10752);
        int targetBlue = Color.blue(-10752);
        int targetAlpha = Color.alpha(-10752);

        int newRed = (int) lerpInt(red, fraction, targetRed);
        int newGreen = (int) lerpInt(green, fraction, targetGreen);
        int newBlue = (int) lerpInt(blue, fraction, targetBlue);
        int newAlpha = (int) lerpInt(alpha, fraction, targetAlpha);

        return Color.argb(newAlpha, newRed, newGreen, newBlue);
    }

    /**
     * Component-wise sum into a new FocusTask. Neither argument is modified.
     */
    public static final Vector3 add(Vector3 task1, Vector3 task2) {
        return new Vector3(task1.x + task2.x, task1.y + task2.y, task1.z + task2.z);
    }

    /**
     * Decodes with the platform default charset and returns the whole stream as one string. The
     * caller still owns the stream and must close it.
     */
    public static String readStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        char[] buffer = new char[1024];
        StringBuilder builder = new StringBuilder();

        int bytesRead;
        // The counts here are chars, not bytes.
        while ((bytesRead = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, bytesRead);
        }

        return builder.toString();
    }

    public static final float mapRange(float inMin, float inMax, float outStart, float outEnd, float input) {
        // The fraction is 0 at inMin and 1 at inMax. Equal bounds give a non-finite fraction
        // instead of an exception.
        return t6_2.a(outEnd, outStart, (input - inMin) / (inMax - inMin), outStart);
    }

    /**
     * NaN fails both comparisons and is returned unchanged.
     */
    public static final float clamp01(float value) {
        if (value < 0.0f) {
            return 0.0f;
        }
        if (value > 1.0f) {
            return 1.0f;
        }
        return value;
    }

    /**
     * Returns only on a matching id. Otherwise each chunk is skipped, so the loop ends only with a
     * match or an exception.
     */
    public static WavHeader findWavChunk(int chunkId, ArrayUtils input, ParsableBytes parsableBytes) throws EOFException, InterruptedIOException, WavParserException, ParserException, UnexpectedFormatException, UnsupportedFormatException, TruncatedDataException, DataParserException, SessionCallback {
        WavHeader header = WavHeader.read(input, parsableBytes);
        while (true) {
            int chunkType = header.id;
            if (chunkType == chunkId) {
                return header;
            }
            t6_2.u(chunkType, "Ignoring unknown WAV chunk: ");
            long chunkSize = header.size;
            // Chunks are padded to an even size
            long bytesToSkip = 8 + chunkSize;
            if (chunkSize % 2 != 0) {
                bytesToSkip = 9 + chunkSize;
            }
            // skipFully takes an int, so larger skips are rejected.
            if (bytesToSkip > Integer.MAX_VALUE) {
                throw WavParserException.create("Chunk is too large (~2GB+) to skip; id: " + chunkType);
            }
            input.skipFully((int) bytesToSkip);

            header = WavHeader.read(input, parsableBytes);
        }
    }
    public abstract Rect getBounds();

    public abstract void onError(Throwable throwable);

    public abstract void setListener(ImageFileManager imageFileManager);

    public static final Vector3 scale(Vector3 task, float factor) {
        return new Vector3(task.x * factor, task.y * factor, task.z * factor);
    }

    public abstract void updatePosition(CameraStateCallback cameraStateCallback, float x, float y);

}
