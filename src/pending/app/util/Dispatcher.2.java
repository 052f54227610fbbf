/*
 * The rest of Dispatcher: roles that are R8-merged copies of libraries' own code (Google measurement's
 * phenotype flag readers (getFlagValue, kinds 6-12 and the default), media3's adaptive track selection
 * (selectTracks, over Guava collections under invented names) and placeholder extractor output
 * (release/attach/createTrackOutput), Fresco's bitmap releaser (recycle2), a JSON writer's quoting
 * (needsQuotes), Gson's list constructor (createEmptyList) and an unknown library's isSupported/getLabel);
 * no project code creates them and the served libraries hold the originals. They wait here.
 * Supertypes only these roles implement: ObjectReleaser, CalibrationPoint, SourceConfig, OutputSink,
 * CaptureSessionWrapper, FocusTask.
 */
package app.util;

import android.graphics.Bitmap;
import app.task.CalibrationPoint;
import capture.CaptureSessionWrapper;
import collect.AlbumListFragment2;
import collect.AlbumPreviewFragment;
import collect.CameraAction;
import collect.CameraState2;
import collect.SaturationFilter;
import collect.SortedKeysBuilder;
import com.google.android.gms.internal.measurement.b8_2;
import com.google.android.gms.internal.measurement.d8_2;
import com.google.android.gms.internal.measurement.p7_2;
import com.google.android.gms.internal.measurement.q7_2;
import com.google.android.gms.internal.measurement.r7;
import com.google.android.gms.internal.measurement.s7_2;
import com.google.android.gms.internal.measurement.x9_2;
import com.google.android.gms.internal.measurement.z9_2;
import common.Assertions;
import extractor.CameraState;
import extractor.OutputSink;
import extractor.SeekTable;
import java.util.ArrayList;
import java.util.Arrays;
import pool.ObjectReleaser;
import source.SourceConfig;
import text.FocusTask;
import text.QuoteRules;
import tracks.AdaptiveSelection;
import tracks.Checkpoint;
import tracks.SelectionResult;
import tracks.TrackDefinition;

/**
 * Only getFlagValue reads instance state, switching on type; the other methods behave the same for
 * every instance.
 */
public final class Dispatcher implements ObjectReleaser, CalibrationPoint,
        SourceConfig, OutputSink, CaptureSessionWrapper, FocusTask {

    /**
     * Casts to Bitmap, so any other object throws ClassCastException; after recycle the bitmap's
     * pixels are released and it must not be drawn.
     */
    @Override
    public void recycle2(Object obj) {
        ((Bitmap) obj).recycle();
    }

    @Override
    public Object getFlagValue() {
        // Types 6 to 12 each read one flag; every other type falls through to the default String
        // flag. Each case calls get() on a static field and discards its result before reading,
        // and that order is kept.
        switch (type) {
            case 6:
                b8_2.b.get();
                return ((Boolean) d8_2.c.a()).booleanValue();
            case 7:
                p7_2.b.get();
                return ((Boolean) r7.a.a()).booleanValue();
            case 8:
                q7_2.b.get();
                return ((Long) s7_2.d0.a()).longValue();
            case 9:
                q7_2.b.get();
                return ((Long) s7_2.y.a()).longValue();
            case 10:
                q7_2.b.get();
                // Narrowed to int, so high bits are lost: 4294967297L becomes 1.
                return (int) ((Long) s7_2.q.a()).longValue();
            case 11:
                q7_2.b.get();
                return (String) s7_2.A.a();
            case 12:
                x9_2.b.get();
                return ((Boolean) z9_2.b.a()).booleanValue();
            default:
                q7_2.b.get();
                return (String) s7_2.E.a();
        }
    }

    /**
     * Splits each group's track durations into ordered steps and records checkpoints of per-group
     * durations as groups advance, then turns each group into a selection. Each tracks entry must
     * be a valid index into trackGroup.formats, and the returned array matches groups index for
     * index.
     */
    public SelectionResult[] selectTracks(TrackDefinition[] groups) {
        // Start each adaptive group with a zero checkpoint.
        ArrayList<AlbumPreviewFragment> paramsBuilders = new ArrayList<>();
        for (int i = 0; i < groups.length; i++) {
            TrackDefinition group = groups[i];
            // Adaptive means non-null with more than one track; other groups get a null builder so
            // list positions stay aligned with groups.
            boolean adapt =
                    group != null && group.tracks.length > 1;
            AlbumPreviewFragment paramsBuilder =
                    adapt
                            ? CameraState2.builder()
                            : null;
            paramsBuilders.add(paramsBuilder);
            if (adapt) {
                paramsBuilder.add(new Checkpoint(0L, 0L));
            }
        }
        long[][] rendererDurationsUs = new long[groups.length][];
        for (int i = 0; i < groups.length; i++) {
            TrackDefinition group = groups[i];
            if (group == null) {
                rendererDurationsUs[i] = new long[0];
            } else {
                rendererDurationsUs[i] = new long[group.tracks.length];
                for (int j = 0; j < group.tracks.length; j++) {
                    int trackIndex = group.tracks[j];
                    long durationUs = group.trackGroup.formats[trackIndex].durationUs;
                    // An unknown duration of -1 counts as 0; sorting puts the shortest duration at
                    // index 0 of each row.
                    rendererDurationsUs[i][j] =
                            durationUs == -1 ? 0 : durationUs;
                }
                Arrays.sort(rendererDurationsUs[i]);
            }
        }
        int[] rendererTrackCounts = new int[groups.length];
        long[] rendererDurationsUsSoFar = new long[groups.length];
        for (int i = 0; i < groups.length; i++) {
            // Each group starts at its shortest duration, or 0 when it has no tracks.
            rendererDurationsUsSoFar[i] =
                    rendererDurationsUs[i].length == 0 ? 0 : rendererDurationsUs[i][0];
        }
        AdaptiveSelection.addCheckpoints(paramsBuilders, rendererDurationsUsSoFar);
        AlbumListFragment2 paramsList = new SortedKeysBuilder(CameraAction.INSTANCE).withListValues().build();
        for (int i = 0; i < groups.length; i++) {
            if (rendererDurationsUs[i].length > 1) {
                double[] logDurations = new double[rendererDurationsUs[i].length];
                for (int j = 0; j < rendererDurationsUs[i].length; j++) {
                    // Zero durations stay 0 instead of taking log(0), which would be negative
                    // infinity.
                    logDurations[j] =
                            rendererDurationsUs[i][j] == 0
                                    ? 0
                                    : Math.log(rendererDurationsUs[i][j]);
                }
                double totalLogDurations =
                        logDurations[logDurations.length - 1] - logDurations[0];
                for (int j = 0; j < logDurations.length - 1; j++) {
                    double logDurationsFractionAtJ =
                            (logDurations[j] + logDurations[j + 1]) * 0.5;
                    // Each adjacent pair of durations yields one entry: the midpoint of their logs
                    // as a fraction of the group's log range, or 1 when the first and last logs
                    // are equal. For durations 1000, 10000 and 100000 the logs are about 6.91,
                    // 9.21 and 11.51, giving fractions 0.25 and 0.75.
                    double durationFractionForWeightAtJ =
                            totalLogDurations == 0 ? 1 : (logDurationsFractionAtJ - logDurations[0]) / totalLogDurations;
                    paramsList.put(durationFractionForWeightAtJ, i);
                }
            }
        }
        CameraState2 rendererOrder =
                CameraState2.copyOf(paramsList.values());
        // Entries come out in paramsList's iteration order; each one advances its group to the
        // next longer duration and adds a checkpoint. A group with n durations has n-1 entries, so
        // its count peaks at n-1 and the index stays in range.
        for (int i = 0; i < rendererOrder.size(); i++) {
            int rendererIndex = (Integer) rendererOrder.get(i);
            rendererTrackCounts[rendererIndex]++;
            rendererDurationsUsSoFar[rendererIndex] =
                    rendererDurationsUs[rendererIndex][rendererTrackCounts[rendererIndex]];
            AdaptiveSelection.addCheckpoints(paramsBuilders, rendererDurationsUsSoFar);
        }
        for (int i = 0; i < groups.length; i++) {
            if (paramsBuilders.get(i) != null) {
                // Only adaptive groups are doubled before the last checkpoint; the rest keep their
                // current value.
                rendererDurationsUsSoFar[i] *= 2;
            }
        }
        AdaptiveSelection.addCheckpoints(paramsBuilders, rendererDurationsUsSoFar);
        // Build parameters for each renderer and derive renderer selections from them.
        AlbumPreviewFragment paramsBuilder =
                CameraState2.builder();
        for (int i = 0; i < paramsBuilders.size(); i++) {
            AlbumPreviewFragment rendererParamsBuilder =
                    paramsBuilders.get(i);
            // Non-adaptive groups get an empty list, so params.get(i) lines up with groups[i].
            paramsBuilder.add(
                    rendererParamsBuilder != null
                            ? rendererParamsBuilder.build()
                            : CameraState2.of());
        }

        SaturationFilter params =
                paramsBuilder.build();
        SelectionResult[] rendererSelections = new SelectionResult[groups.length];
        for (int i = 0; i < groups.length; i++) {
            TrackDefinition group = groups[i];
            boolean trackGroupsAdaptive =
                    group != null && group.tracks.length > 1;
            // Null or empty groups get no selection, leaving null.
            if (group == null || group.tracks.length == 0) {
                rendererSelections[i] = null;
            } else {
                // A non-empty group that is not adaptive has exactly one track, which is selected
                // alone.
                if (!trackGroupsAdaptive || group.tracks.length == 1) {
                    rendererSelections[i] = new AdaptiveSelection(group.trackGroup, group.tracks[0]);
                } else {
                    CameraState2 adaptiveTracks = (CameraState2) params.get(i);
                    // Groups with several tracks get a selection over all of them.
                    rendererSelections[i] =
                            new AdaptiveSelection(
                                    group.trackGroup,
                                    group.tracks);
                    if ((long) 25000 < 10000) {
                        Assertions.warn("Adjusting minDurationToRetainAfterDiscardMs to be at least minDurationForQualityIncreaseMs");
                    }
                    CameraState2.copyOf(adaptiveTracks);
                }
            }
        }
        return rendererSelections;
    }

    @Override
    public void release() {
        // Always throws UnsupportedOperationException; attach and createTrackOutput below do the
        // same.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getLabel(long j) {
        // Constant for every input: the argument j is ignored.
        return "log";
    }

    /**
     * Whether the text has to be quoted so that it is not read back as a number, a keyword or structure.
     */
    @Override
    public boolean needsQuotes(String s) {
        // Null returns false, while an empty string always needs quotes.
        if (s == null) {
            return false;
        }
        int length = s.length();
        if (length == 0) {
            return true;
        }
        // trim() returns the same instance when there is no leading or trailing whitespace.
        if (s.trim() != s) {
            return true;
        }
        char first = s.charAt(0);
        // The first character is checked against reserved starts and special characters; later
        // characters are checked only for closing brackets, comma, colon and special characters.
        if (QuoteRules.isReservedStart(first) || QuoteRules.isSpecialChar(first)) {
            return true;
        }
        for (int i = 1; i < length; i++) {
            char c = s.charAt(i);
            if (c == '}' || c == ']' || c == ',' || c == ':' || QuoteRules.isSpecialChar(c)) {
                return true;
            }
        }
        // Reserved words are checked only once the character scans have passed.
        if (QuoteRules.isReservedWord(s)) {
            return true;
        }
        // Text starting with a digit or '-' is quoted when the whole of it reads as a number:
        // digits, an optional '.' and fraction, then an optional exponent. Reaching this point,
        // "12", "1." and "1e5" return true, while "1e", "1e+" and "12ab" return false.
        if ((first >= '0' && first <= '9') || first == '-') {
            char c = first;
            int i = 1;
            while (i < length) {
                c = s.charAt(i);
                if (c < '0' || c > '9') {
                    break;
                }
                i++;
            }
            if (i == length) {
                return true;
            }
            // c still holds the character that stopped the integer digits, so a '.' there starts a
            // fraction.
            if (c == '.') {
                i++;
            }
            while (i < length) {
                c = s.charAt(i);
                if (c < '0' || c > '9') {
                    break;
                }
                i++;
            }
            if (i == length) {
                return true;
            }
            if (c == 'E' || c == 'e') {
                int next = i + 1;
                // An exponent marker at the very end, as in "1e", means the text is not a number.
                if (next == length) {
                    return false;
                }
                char sign = s.charAt(next);
                // Skips the marker and an optional sign; "1e+" then ends here and returns false at
                // the next check.
                i = (sign == '+' || sign == '-') ? i + 2 : next;
            }
            if (i == length) {
                return false;
            }
            while (i < length) {
                char digit = s.charAt(i);
                if (digit < '0' || digit > '9') {
                    break;
                }
                i++;
            }
            return i == length;
        }
        return false;
    }

    @Override
    public Object createEmptyList() {
        // A new mutable list per call, so callers never share one.
        return new ArrayList<>();
    }

    @Override
    public void attach(SeekTable format) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CameraState createTrackOutput(int id, int type) {
        throw new UnsupportedOperationException();
    }

}
