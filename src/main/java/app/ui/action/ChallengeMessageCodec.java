/*
 * Checks the fields of a challenge message held in a ThreeDsRequest and collects the names of
 * missing and invalid fields in a MessageFields. toMessageFields checks the fields every message
 * needs. parseChallengeResult first requires ChallengeCompletionInd. When that indicator is "N",
 * it checks AcsUiType and the fields that UI type needs, and it calls toMessageFields for the
 * shared part. Nearly every step of both methods also rewrites the static counters, so which path
 * runs depends on every earlier call made in the process.
 */
package app.ui.action;

import com.google.android.gms.internal.measurement.t6_2;

// opIndex and opSeed are shared counters; their parity picks branches, some of which throw.
public final class ChallengeMessageCodec {

    /**
     * opIndex starts at 0 and opSeed at 1, because the initializer applies only to opSeed. Most
     * updates set one counter to the other plus a constant, reduced mod 128. For example, from the
     * initial state 1 + 0x6b = 108 becomes opIndex when toMessageFields finds ThreeDSServerTransID
     * absent.
     */
    public static int opIndex, opSeed = 1;

    /**
     * Builds a new MessageFields and records each required field that is absent, in this fixed
     * order: ThreeDSServerTransID, AcsCounterAtoS, AcsTransID, ChallengeCompletionInd (or
     * TransStatus), MessageVersion and SdkTransID. It never returns early, so one call reports
     * every missing field at once; parseChallengeResult reuses it for the shared checks.
     */
    public static MessageFields toMessageFields(ThreeDsRequest request) {
        MessageFields fields = new MessageFields();

        // In a new process with this field absent, opSeed is 1, so next is (1 & 0x6b) + (1 | 0x6b)
        // = 1 + 107 = 108; 108 is even, so the field is added with false.
        if (!Strings.isPresent(request.getThreeDsServerTransId())) {
            int state = ChallengeMessageCodec.opSeed;
            // (a & b) + (a | b) always equals a + b, so next is opSeed + 0x6b; this form of sum
            // recurs throughout the file.
            int next = (state & 0x6b) + (state | 0x6b);
            ChallengeMessageCodec.opIndex = next % 128;
            // The boolean passed to addMissingField here follows the parity of next, not anything
            // in the request, so the same missing field can be recorded with either flag.
            if (next % 2 != 0) {
                fields.addMissingField("ThreeDSServerTransID", true);
            } else {
                fields.addMissingField("ThreeDSServerTransID", false);
            }
        }

        if (!Strings.isPresent(request.getAcsCounterAtoS())) {
            // next is opIndex + 89, so from opIndex 108 it is 197 and opSeed becomes 69; 197 is
            // odd, so the flag is false.
            int next = ChallengeMessageCodec.opIndex + 89;
            ChallengeMessageCodec.opSeed = next % 128;
            if (next % 2 == 0) {
                fields.addMissingField("AcsCounterAtoS", true);
            } else {
                fields.addMissingField("AcsCounterAtoS", false);
            }
        }

        if (!Strings.isPresent(request.getAcsTransId())) {
            int state = ChallengeMessageCodec.opIndex;
            int common = state & 0x79;
            int distinct = (state | 0x79) & ~common;
            int carry = common << 1;
            // common and distinct split opIndex against 0x79 into shared bits and differing bits,
            // and carry doubles the shared ones; ((d | c) << 1) - (d ^ c) equals d + c, so next is
            // opIndex + 0x79.
            int next = ((distinct | carry) << 1) - (distinct ^ carry);
            ChallengeMessageCodec.opSeed = next % 128;
            if (next % 2 == 0) {
                fields.addMissingField("AcsTransID", true);
            } else {
                fields.addMissingField("AcsTransID", false);
            }
            int after = ChallengeMessageCodec.opSeed + 76;
            // ~after equals -after - 1, so ~after + (after << 1) is after - 1, giving opIndex =
            // (opSeed + 75) % 128; with opSeed 20 that is 95.
            ChallengeMessageCodec.opIndex = (~after + (after << 1)) % 128;
        }

        // A present indicator is checked further only when it is exactly "Y". This comparison is
        // case-sensitive, unlike the "N" test in parseChallengeResult, and any other present value
        // adds nothing here.
        if (Strings.isPresent(request.getChallengeCompletionInd())) {
            if (request.getChallengeCompletionInd().equals("Y")) {
                int state = ChallengeMessageCodec.opSeed;
                ChallengeMessageCodec.opIndex = ((state & 0x33) + (state | 0x33)) % 128;
                // For "Y" the request must also carry a TransStatus that Strings.isAllowedValue
                // accepts under selector 1; otherwise TransStatus is recorded as missing, even
                // when it is present but not accepted.
                if (!Strings.isAllowedValue(1, request.getTransStatus())) {
                    int current = ChallengeMessageCodec.opSeed;
                    int either = current | 0x17;
                    int doubled = either << 1;
                    int negated = -(~(current & 0x17) & either);
                    // This works out to opSeed + 0x17, since twice (s | k) minus (s ^ k) equals s
                    // + k.
                    int next = ((doubled | negated) << 1) - (negated ^ doubled);
                    ChallengeMessageCodec.opIndex = next % 128;
                    int parity = next % 2;
                    fields.addMissingField("TransStatus", false);
                }
            }
        } else {
            // An absent indicator is itself a missing field, and TransStatus is then not checked
            // at all.
            int state = ChallengeMessageCodec.opIndex;
            int next = (state ^ 0x43) + ((state & 0x43) << 1);
            ChallengeMessageCodec.opSeed = next % 128;
            int parity = next % 2;
            fields.addMissingField("ChallengeCompletionInd", false);
            int current = ChallengeMessageCodec.opSeed;
            int common = current & 0x2d;
            int either = current ^ 0x2d | common;
            // either here is opSeed | 0x2d, so the sum adds the and part and the or part, and
            // opIndex becomes (opSeed + 0x2d) % 128.
            ChallengeMessageCodec.opIndex = ((common ^ either) + ((either & common) << 1)) % 128;
        }

        // Both opSeed writes in this block take opIndex as input, so opSeed leaves the block as
        // (opIndex + 0x4f) % 128.
        if (!Strings.isPresent(request.getMessageVersion())) {
            ChallengeMessageCodec.opSeed = (ChallengeMessageCodec.opIndex + 43) % 128;
            fields.addMissingField("MessageVersion", false);
            int state = ChallengeMessageCodec.opIndex;
            int either = state | 0x4f;
            ChallengeMessageCodec.opSeed = ((either << 1) - (~(state & 0x4f) & either)) % 128;
        }

        if (!Strings.isPresent(request.getSdkTransId())) {
            int state = ChallengeMessageCodec.opIndex;
            // doubled is twice (opIndex | 0x5f) and negated is -(opIndex ^ 0x5f), so the value
            // assigned below is opIndex + 0x5f mod 128.
            int doubled = (state ^ 0x5f | state & 0x5f) << 1;
            int negated = -(~state & 0x5f | state & ~0x5f);
            ChallengeMessageCodec.opSeed = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
            fields.addMissingField("SdkTransID", false);
            int current = ChallengeMessageCodec.opSeed;
            ChallengeMessageCodec.opIndex = (((current | 0x31) << 1) - (current ^ 0x31)) % 128;
        }

        // The counters advance once more after the checks, whatever was missing, leaving opSeed at
        // (opIndex + 0x79) % 128; the double negation in either cancels.
        int state = ChallengeMessageCodec.opIndex;
        int common = state & 0x79;
        int either = -(-(state ^ 0x79 | common));
        ChallengeMessageCodec.opSeed = ((common ^ either) + ((either & common) << 1)) % 128;
        return fields;
    }

    /**
     * Validates the challenge outcome. A missing ChallengeCompletionInd ends the call early when
     * fields then reports itself invalid. An indicator of "N", in any case, leads to a check of
     * AcsUiType and of the fields that type needs. Any other indicator, "Y" included, is validated
     * by toMessageFields alone. The returned MessageFields is either the local one or a new one
     * from toMessageFields, never the two merged.
     */
    public static MessageFields parseChallengeResult(ThreeDsRequest request) {
        // Read before any check and used both for the allowed-value test and as the switch key.
        String acsUiType = request.getAcsUiType();
        MessageFields fields = new MessageFields();

        // This is the only field checked before the early exit; the other common fields are
        // checked later through toMessageFields.
        if (!Strings.isPresent(request.getChallengeCompletionInd())) {
            int state = ChallengeMessageCodec.opSeed;
            int common = state & 0x57;
            ChallengeMessageCodec.opIndex = t6_2.c((state ^ 0x57 | common) << 1, ~-((state | 0x57) & ~common), 1, 128);
            fields.addMissingField("ChallengeCompletionInd", false);
            int current = ChallengeMessageCodec.opSeed;
            int distinct = current ^ 0x59;
            int carry = (current & 0x59) << 1;
            ChallengeMessageCodec.opIndex = (((distinct | carry) << 1) - (carry ^ distinct)) % 128;
        }

        // When this returns, the caller gets only the ChallengeCompletionInd entry, not the common
        // fields that toMessageFields would report.
        if (!fields.isValid()) {
            ChallengeMessageCodec.opSeed = (ChallengeMessageCodec.opIndex + 89) % 128;
            return fields;
        }

        int seed = ChallengeMessageCodec.opSeed;
        int flipped = seed ^ 3;
        // With flipped = seed ^ 3, (seed & 3 | flipped) is seed | 3 and ~-flipped is flipped - 1,
        // so guard reduces to seed + 3; from opSeed 69 it is 72.
        int guard = ((seed & 3 | flipped) << 1) - ~-flipped - 1;
        ChallengeMessageCodec.opIndex = guard % 128;
        if (guard % 2 != 0) {
            request.getChallengeCompletionInd().equalsIgnoreCase("N");
            throw null;
        }

        // The indicator test ignores case, so "n" takes this branch too.
        if (request.getChallengeCompletionInd().equalsIgnoreCase("N")) {
            // Validity is decided by whether Strings.isAllowedValue accepts acsUiType under
            // selector 2; a rejected value skips the switch and ends at the AcsUiType entry below.
            fields.setValid(Strings.isAllowedValue(2, acsUiType));
            if (fields.isValid()) {
                int state = ChallengeMessageCodec.opIndex;
                int next = -2 - ~(((state | 0x18) << 1) - (state ^ 0x18));
                ChallengeMessageCodec.opSeed = next % 128;
                if (next % 2 == 0) {
                    acsUiType.hashCode();
                    int trap = 82 / 0;
                }

                // Each case starts a new MessageFields from toMessageFields and adds the fields
                // its UI type needs, so the validity set on fields above is not carried into the
                // returned object.
                switch (acsUiType) {
                    // Type "01" needs text in both SubmitAuthenticationLabel and
                    // ChallengeInfoText, tested with hasText rather than isPresent.
                    case "01": {
                        int counter = ChallengeMessageCodec.opSeed;
                        int common = counter & 0x35;
                        int either = -(-(counter | 0x35));
                        int mixed = ((common ^ either) + ((either & common) << 1)) % 128;
                        ChallengeMessageCodec.opIndex = mixed;
                        int wide = mixed | 0x5d;
                        // wide is mixed | 0x5d and wide & ~(mixed & 0x5d) is mixed ^ 0x5d, so
                        // opSeed becomes (mixed + 0x5d) % 128.
                        ChallengeMessageCodec.opSeed = ((wide << 1) - (wide & ~(mixed & 0x5d))) % 128;

                        int index = ChallengeMessageCodec.opIndex;
                        int low = index & 0x53;
                        ChallengeMessageCodec.opSeed = t6_2.c(low, ~-(-(index ^ 0x53 | low)), 1, 128);
                        MessageFields result = ChallengeMessageCodec.toMessageFields(request);
                        if (!Strings.hasText(request.getSubmitAuthenticationLabel())) {
                            int current = ChallengeMessageCodec.opSeed;
                            int distinct = current & ~0x11 | ~current & 0x11;
                            int carry = -(-((current & 0x11) << 1));
                            ChallengeMessageCodec.opIndex = (((distinct | carry) << 1) - (carry ^ distinct)) % 128;
                            result.addMissingField("SubmitAuthenticationLabel", false);
                            int after = ChallengeMessageCodec.opIndex;
                            int doubled = (after ^ 0x25 | after & 0x25) << 1;
                            int negated = -(~after & 0x25 | after & ~0x25);
                            ChallengeMessageCodec.opSeed = ((doubled & negated) + (negated | doubled)) % 128;
                        }
                        if (!Strings.hasText(request.getChallengeInfoText())) {
                            int current = ChallengeMessageCodec.opIndex;
                            ChallengeMessageCodec.opSeed = ((current & 0x15) + (current | 0x15)) % 128;
                            result.addMissingField("ChallengeInfoText", false);
                            int after = ChallengeMessageCodec.opSeed;
                            int doubled = (after ^ 0x1f | after & 0x1f) << 1;
                            int negated = -(~after & 0x1f | after & ~0x1f);
                            ChallengeMessageCodec.opIndex = ((doubled & negated) + (negated | doubled)) % 128;
                        }
                        int closing = ChallengeMessageCodec.opIndex;
                        int distinct = closing ^ 0x6d;
                        int carry = -(-((closing & 0x6d) << 1));
                        // distinct and carry are closing ^ 0x6d and twice closing & 0x6d, so sum
                        // is opIndex + 0x6d.
                        int sum = (distinct ^ carry) + ((distinct & carry) << 1);
                        ChallengeMessageCodec.opSeed = sum % 128;
                        if (sum % 2 == 0) {
                            throw null;
                        }
                        int wider = closing | 0x17;
                        int total = (wider << 1) - (~(closing & 0x17) & wider);
                        ChallengeMessageCodec.opSeed = total % 128;
                        if (total % 2 == 0) {
                            throw null;
                        }
                        return result;
                    }
                    // Types "02" and "03" need the same three fields: text in ChallengeInfoText
                    // and SubmitAuthenticationLabel, plus at least one ChallengeSelectInfo entry.
                    case "02": {
                        int counter = ChallengeMessageCodec.opIndex;
                        int low = counter & 0x53;
                        int either = -(-(counter ^ 0x53 | low));
                        ChallengeMessageCodec.opSeed = (((low | either) << 1) - (either ^ low)) % 128;

                        int index = ChallengeMessageCodec.opIndex;
                        // sum is opIndex + 0x37 and is computed before toMessageFields runs, so
                        // its parity reflects the counters as they stood before the common checks.
                        int sum = (index ^ 0x37) + ((index & 0x37) << 1);
                        ChallengeMessageCodec.opSeed = sum % 128;
                        MessageFields result = ChallengeMessageCodec.toMessageFields(request);
                        if (sum % 2 == 0) {
                            Strings.hasText(request.getChallengeInfoText());
                            int trap = 88 / 0;
                        }
                        if (!Strings.hasText(request.getChallengeInfoText())) {
                            int current = ChallengeMessageCodec.opSeed;
                            int distinct = current ^ 0x5d;
                            int carry = -(-((current & 0x5d) << 1));
                            ChallengeMessageCodec.opIndex = (((distinct | carry) << 1) - (carry ^ distinct)) % 128;
                            result.addMissingField("ChallengeInfoText", false);
                            int after = ChallengeMessageCodec.opSeed;
                            ChallengeMessageCodec.opIndex = ((after & 0x11) + (after | 0x11)) % 128;
                        }
                        if (!Strings.hasText(request.getSubmitAuthenticationLabel())) {
                            int current = ChallengeMessageCodec.opSeed;
                            ChallengeMessageCodec.opIndex = (((current | 0x17) << 1) - (current ^ 0x17)) % 128;
                            result.addMissingField("SubmitAuthenticationLabel", false);
                            int after = ChallengeMessageCodec.opIndex;
                            int distinct = after ^ 7;
                            int carry = -(-((after & 7) << 1));
                            ChallengeMessageCodec.opSeed = (((distinct | carry) << 1) - (carry ^ distinct)) % 128;
                        }
                        // size() cannot be negative, so this records ChallengeSelectInfo only when
                        // the list is empty.
                        if (request.getChallengeSelectInfo().size() <= 0) {
                            int current = ChallengeMessageCodec.opIndex;
                            int common = current & 0x41;
                            int distinct = (current | 0x41) & ~common;
                            int carry = common << 1;
                            ChallengeMessageCodec.opSeed = ((distinct & carry) + (distinct | carry)) % 128;
                            result.addMissingField("ChallengeSelectInfo", false);
                            // This second write replaces the opSeed value computed just above with
                            // opIndex + 87.
                            ChallengeMessageCodec.opSeed = (ChallengeMessageCodec.opIndex + 87) % 128;
                        }
                        int closing = ChallengeMessageCodec.opIndex;
                        int common = closing & 0x33;
                        // With common = closing & 0x33, the first term is twice (closing | 0x33)
                        // and ~-x is x - 1, so total is closing + 0x33.
                        int total = ((closing ^ 0x33 | common) << 1) - ~-((closing | 0x33) & ~common) - 1;
                        int wrapped = total % 128;
                        ChallengeMessageCodec.opSeed = wrapped;
                        if (total % 2 == 0) {
                            throw null;
                        }
                        int masked = wrapped & 0x63;
                        int merged = -(-(wrapped ^ 0x63 | masked));
                        int finalSum = (masked & merged) + (merged | masked);
                        ChallengeMessageCodec.opIndex = finalSum % 128;
                        if (finalSum % 2 != 0) {
                            int trap = 63 / 0;
                        }
                        return result;
                    }
                    // Same requirements as "02", checked in the same order; only the counter
                    // arithmetic differs.
                    case "03": {
                        int counter = ChallengeMessageCodec.opIndex;
                        int doubled = (counter ^ 0x79 | counter & 0x79) << 1;
                        int negated = -(~counter & 0x79 | counter & ~0x79);
                        int mixed = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                        ChallengeMessageCodec.opSeed = mixed;
                        ChallengeMessageCodec.opIndex = (((mixed ^ 0x65 | mixed & 0x65) << 1) - (mixed & ~0x65 | ~mixed & 0x65)) % 128;

                        int index = ChallengeMessageCodec.opIndex;
                        int low = index & 0x65;
                        int either = index ^ 0x65 | low;
                        ChallengeMessageCodec.opSeed = (((low | either) << 1) - (either ^ low)) % 128;
                        MessageFields result = ChallengeMessageCodec.toMessageFields(request);
                        if (!Strings.hasText(request.getChallengeInfoText())) {
                            int current = ChallengeMessageCodec.opSeed;
                            int sum = (current & ~0x35 | ~current & 0x35) + ((current & 0x35) << 1);
                            ChallengeMessageCodec.opIndex = sum % 128;
                            int parity = sum % 2;
                            result.addMissingField("ChallengeInfoText", false);
                            int after = ChallengeMessageCodec.opSeed;
                            int total = (after & 0x18) + (after | 0x18);
                            // total is opSeed + 0x18, and ~total + 2 * total is total - 1, so
                            // opIndex becomes (opSeed + 23) % 128.
                            ChallengeMessageCodec.opIndex = (~total + (total << 1)) % 128;
                        }
                        if (!Strings.hasText(request.getSubmitAuthenticationLabel())) {
                            int current = ChallengeMessageCodec.opIndex;
                            ChallengeMessageCodec.opSeed = ((current & 0x11) + (current | 0x11)) % 128;
                            result.addMissingField("SubmitAuthenticationLabel", false);
                            int after = ChallengeMessageCodec.opSeed;
                            ChallengeMessageCodec.opIndex = ((after ^ 0x2f) + ((after & 0x2f) << 1)) % 128;
                        }
                        if (request.getChallengeSelectInfo().size() <= 0) {
                            int current = ChallengeMessageCodec.opSeed;
                            ChallengeMessageCodec.opIndex = (((current | 0xf) << 1) - (current ^ 0xf)) % 128;
                            result.addMissingField("ChallengeSelectInfo", false);
                            int after = ChallengeMessageCodec.opSeed;
                            int common = after & 0x6f;
                            int distinct = (after | 0x6f) & ~common;
                            int carry = -(-(common << 1));
                            ChallengeMessageCodec.opIndex = ((distinct & carry) + (distinct | carry)) % 128;
                        }
                        // closing is opIndex + 39; for opIndex 90 that is 129, stored as 1 in
                        // opSeed.
                        int closing = ChallengeMessageCodec.opIndex + 39;
                        ChallengeMessageCodec.opSeed = closing % 128;
                        if (closing % 2 == 0) {
                            int trap = 50 / 0;
                        }
                        return result;
                    }
                    // Type "04" needs text in ChallengeInfoText and a present OobContinueLabel.
                    case "04": {
                        int counter = ChallengeMessageCodec.opSeed;
                        int low = counter & 0x1b;
                        ChallengeMessageCodec.opIndex = (((counter ^ 0x1b | low) << 1) - ((counter | 0x1b) & ~low)) % 128;

                        // This replaces the opIndex just computed with opSeed + 15 before
                        // toMessageFields reads the counters.
                        ChallengeMessageCodec.opIndex = (ChallengeMessageCodec.opSeed + 15) % 128;
                        MessageFields result = ChallengeMessageCodec.toMessageFields(request);
                        if (!Strings.hasText(request.getChallengeInfoText())) {
                            int current = ChallengeMessageCodec.opIndex;
                            int common = current & 0x17;
                            // ~x equals -x - 1, so common - ~either - 1 is common + either, that
                            // is opIndex + 0x17; the parity of that sum picks the flag for
                            // ChallengeInfoText.
                            int sum = common - ~(current ^ 0x17 | common) - 1;
                            ChallengeMessageCodec.opSeed = sum % 128;
                            if (sum % 2 == 0) {
                                result.addMissingField("ChallengeInfoText", true);
                            } else {
                                result.addMissingField("ChallengeInfoText", false);
                            }
                            int after = ChallengeMessageCodec.opSeed;
                            int doubled = (after ^ 0x2d | after & 0x2d) << 1;
                            int negated = -(~after & 0x2d | after & ~0x2d);
                            ChallengeMessageCodec.opIndex = ((doubled & negated) + (negated | doubled)) % 128;
                        }
                        // OobContinueLabel is tested with isPresent, while the text fields in
                        // these cases use hasText.
                        if (!Strings.isPresent(request.getOobContinueLabel())) {
                            int current = ChallengeMessageCodec.opIndex;
                            int common = current & 0x7b;
                            int either = -(-(current ^ 0x7b | common));
                            ChallengeMessageCodec.opSeed = ((common & either) + (either | common)) % 128;
                            result.addMissingField("OobContinueLabel", false);
                            int after = ChallengeMessageCodec.opIndex;
                            ChallengeMessageCodec.opSeed = ((after & 0x43) + (after | 0x43)) % 128;
                        }
                        int closing = ChallengeMessageCodec.opIndex;
                        int common = closing & 0x4f;
                        int doubled = (closing ^ 0x4f | common) << 1;
                        int negated = -((closing | 0x4f) & ~common);
                        int total = (doubled ^ negated) + ((negated & doubled) << 1);
                        int wrapped = total % 128;
                        ChallengeMessageCodec.opSeed = wrapped;
                        if (total % 2 == 0) {
                            throw null;
                        }
                        ChallengeMessageCodec.opIndex = t6_2.c((wrapped ^ 7 | wrapped & 7) << 1, ~-(~wrapped & 7 | wrapped & ~7), 1, 128);
                        return result;
                    }
                    // Type "05" needs AcsHTML. Unlike the other types, its absence goes to the
                    // invalid list and clears validity explicitly instead of being added as a
                    // missing field.
                    case "05": {
                        int counter = ChallengeMessageCodec.opIndex;
                        int sum = (counter & 0x52) + (counter | 0x52);
                        // sum is opIndex + 0x52, and ~sum + 2 * sum is sum - 1, so opSeed becomes
                        // (opIndex + 0x51) % 128.
                        ChallengeMessageCodec.opSeed = (~sum + (sum << 1)) % 128;

                        int current = ChallengeMessageCodec.opSeed;
                        int doubled = (current | 0x6b) << 1;
                        int negated = -(current ^ 0x6b);
                        int total = (doubled ^ negated) + ((negated & doubled) << 1);
                        ChallengeMessageCodec.opIndex = total % 128;
                        if (total % 2 != 0) {
                            ChallengeMessageCodec.toMessageFields(request);
                            Strings.isPresent(request.getAcsHtml());
                            throw null;
                        }
                        MessageFields result = ChallengeMessageCodec.toMessageFields(request);
                        if (!Strings.isPresent(request.getAcsHtml())) {
                            int after = ChallengeMessageCodec.opSeed;
                            // step is opSeed + 0x3a - 1, so from opSeed 10 opIndex becomes 67.
                            int step = (after ^ 0x3a) + ((after & 0x3a) << 1) - 1;
                            ChallengeMessageCodec.opIndex = step % 128;
                            int parity = step % 2;
                            result.setValid(false);
                            result.addInvalidField("AcsHTML");
                        }
                        int closing = ChallengeMessageCodec.opIndex;
                        int low = closing & 5;
                        int check = low - ~(closing ^ 5 | low) - 1;
                        ChallengeMessageCodec.opSeed = check % 128;
                        if (check % 2 == 0) {
                            throw null;
                        }
                        // last is closing + 0x54, and ~last + 2 * last is last - 1, so opSeed ends
                        // at (closing + 0x53) % 128.
                        int last = ((closing | 0x54) << 1) - (closing ^ 0x54);
                        ChallengeMessageCodec.opSeed = (~last + (last << 1)) % 128;
                        return result;
                    }
                    // Any other accepted UI type gets only the common checks from toMessageFields.
                    default: {
                        MessageFields result = ChallengeMessageCodec.toMessageFields(request);
                        int step = ChallengeMessageCodec.opSeed + 125;
                        ChallengeMessageCodec.opIndex = step % 128;
                        if (step % 2 != 0) {
                            throw null;
                        }
                        return result;
                    }
                }
            }

            // Reached when isAllowedValue rejected acsUiType, so setValid has already marked
            // fields invalid; the name is added to its invalid list, and fields is returned
            // without the common checks.
            fields.addInvalidField("AcsUiType");
            int current = ChallengeMessageCodec.opSeed;
            int distinct = current ^ 0x21;
            int carry = -(-((current & 0x21) << 1));
            // (d & c) + (d | c) equals d + c, so sum is opSeed + 0x21.
            int sum = (distinct & carry) + (carry | distinct);
            ChallengeMessageCodec.opIndex = sum % 128;
            if (sum % 2 != 0) {
                int trap = 6 / 0;
            }
            return fields;
        }

        // Any indicator other than "N", "Y" included, gets only the common checks; the TransStatus
        // rule for "Y" lives in toMessageFields.
        MessageFields result = ChallengeMessageCodec.toMessageFields(request);
        int current = ChallengeMessageCodec.opSeed;
        // sum is opSeed + 0x3b by the and-plus-or identity.
        int sum = (current & 0x3b) + (current | 0x3b);
        ChallengeMessageCodec.opIndex = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return result;
    }
}
