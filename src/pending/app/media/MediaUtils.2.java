// The rest of MediaUtils: roles that are R8-merged copies of media3's (WavHeaderReader: isRiffWave/findWavChunk,
// with its ParsableByteArray/ExtractorInput/ParserException), AndroidX versionedparcelable's (ParcelUtils'
// getVersionedParcelable: getSessionToken) and merged library abstract classes' (setListener, updatePosition) own
// code; no project code calls them (the project calls fitSizeToAspect, getSelectedShutter, createShutterSounds and
// lerp) and the served libraries hold the originals. They wait here.
// Imports only these roles use:
import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import java.io.EOFException;
import java.io.InterruptedIOException;

import wav.WavHeader;

import extractor.ArrayUtils;

import util.Assertions;
import util.ParsableBytes;


import imagefile.ImageFileManager;

import camera.CameraStateCallback;

import parser.WavParserException;

import errors.DataParserException;
import errors.ParserException;
import errors.SessionCallback;
import errors.TruncatedDataException;
import errors.UnexpectedFormatException;
import errors.UnsupportedFormatException;


// Members:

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
    public abstract void setListener(ImageFileManager imageFileManager);


    public abstract void updatePosition(CameraStateCallback cameraStateCallback, float x, float y);
