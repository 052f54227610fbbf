// The rest of ActionClickListener: roles that are R8-merged copies of libraries' own click listeners:
// the Cardinal Mobile SDK's (type 0, the no-argument constructor: a challenge view's selectable buttons, with
// its obfuscated flow counters), material-dialogs' (type 1: DialogActionButtonLayout's action buttons) and
// AgentWeb's (type 2 and above: WebParentLayout's reload button); no project code creates them (the project's
// only caller, SplitTonePageView, builds the page constructor) and the served libraries hold the originals
// (Cardinal and AgentWeb are not served). They wait here, in file order (imports, the type comment, the three
// constructors, the onClick branches, the counters' companion).
import android.widget.FrameLayout
import app.util7.CommonUtils
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.afollestad.materialdialogs.internal.list.DialogAdapter
import com.cardinalcommerce.a.setTranslationX
import com.cardinalcommerce.a.setTranslationZ
import com.cardinalcommerce.cardinalmobilesdk.R
import com.just.agentweb.WebParentLayout
import p4.DialogAction
    /**
     * Only the type is set here, yet branch 0 casts buttonView to setTranslationX and target to
     * setTranslationZ, so both fields must hold those types before a click arrives.
     */
    constructor() {
        this.type = 0
    }

    /**
     * Branch 1 casts back the pairing stored here: the button layout in buttonView and the dialog
     * action in target.
     */
    constructor(button: DialogActionButtonLayout, pos: DialogAction) {
        this.buttonView = button
        this.target = pos
        this.type = 1
    }

    /**
     * The third argument becomes the type as given. A value of 2 reaches the reload branch that
     * only needs a non-null button, and any value above 2 reaches the branch that casts the button
     * to FrameLayout. Passing 0 or 1 would send these fields into the other branches' casts.
     */
    constructor(context: WebParentLayout, btnRefresh: View, withWebClient: Int) {
        this.target = context
        this.buttonView = btnRefresh
        this.type = withWebClient
    }
            /**
             * Branch 0: every counter step below comes down to adding a constant modulo 128. A
             * parity check after each step can end the click with a NullPointerException.
             */
            0 -> {
                // Obfuscated flow counters are updated throughout; an odd parity aborts the click
                val state = parityState
                val masked = state and 0x2f
                // This works out to parityState + 47, so a starting state of 0 gives paritySeed
                // 47.
                paritySeed = ((((state xor 0x2f) or masked) shl 1) - ((state or 0x2f) and masked.inv())) % 128
                val button = this.buttonView as setTranslationX
                val startCounter = setTranslationZ.c
                val toggled = (startCounter and 0x67.inv()) or (startCounter.inv() and 0x67)
                val carried = (startCounter and 0x67) shl 1
                // toggled and carried add back up to c + 103, so c = 0 gives b = 103.
                setTranslationZ.b = (((toggled or carried) shl 1) - (carried xor toggled)) % 128
                val layout = this.target as setTranslationZ
                val loopSeed = setTranslationZ.b
                // The bit expression equals b + 7. For example, b = 103 gives c = 110.
                setTranslationZ.c =
                    ((((loopSeed xor 7) or (loopSeed and 7)) shl 1) - ((loopSeed.inv() and 7) or (loopSeed and 7.inv()))) % 128
                setTranslationZ.b = (setTranslationZ.c + 103) % 128

                // Reset every selectable child before marking the clicked one
                var index = 0
                while (index < layout.childCount) {
                    val iterationCounter = setTranslationZ.c
                    val iterationMask = iterationCounter and 0x2f
                    val iterationMerged = (iterationCounter xor 0x2f) or iterationMask
                    // The two mask terms sum to c + 47, kept modulo 128.
                    setTranslationZ.b = ((iterationMask and iterationMerged) + (iterationMerged or iterationMask)) % 128
                    val child = layout.getChildAt(index)
                    if (child is setTranslationX) {
                        val childCounter = setTranslationZ.c
                        // childStep is c + 53. With c = 0 it is 53, which is odd, so the child is
                        // passed to setTranslationZ.b and the click then ends in a
                        // NullPointerException.
                        val childStep = ((childCounter or 0x35) shl 1) - (childCounter xor 0x35)
                        setTranslationZ.b = childStep % 128
                        if (childStep % 2 != 0) {
                            setTranslationZ.b(child)
                            throw NullPointerException()
                        }
                        setTranslationZ.b(child)
                        val afterReset = setTranslationZ.c
                        val resetMask = afterReset and 0x29
                        val resetRest = (afterReset or 0x29) and resetMask.inv()
                        val resetCarry = resetMask shl 1
                        // resetRest is c xor 41 and resetCarry is twice c and 41, so b becomes (c
                        // + 41) % 128.
                        setTranslationZ.b = ((resetRest and resetCarry) + (resetRest or resetCarry)) % 128
                    }
                    index++
                    val nextCounter = setTranslationZ.b
                    val nextDoubled = ((nextCounter xor 0x73) or (nextCounter and 0x73)) shl 1
                    val nextNegated = -((nextCounter.inv() and 0x73) or (nextCounter and 0x73.inv()))
                    // The doubled and negated terms sum to b + 115. So c moves on from the b value
                    // just written, before the loop test reads childCount again.
                    setTranslationZ.c = ((nextDoubled xor nextNegated) + ((nextNegated and nextDoubled) shl 1)) % 128
                }

                val afterLoop = setTranslationZ.c
                val loopStep = afterLoop + 5
                // b becomes (c + 5) % 128, and an odd result aborts the click before any button is
                // marked.
                setTranslationZ.b = loopStep % 128
                if (loopStep % 2 != 0) {
                    throw NullPointerException()
                }
                val shared = afterLoop and 0x21
                val merged = (afterLoop xor 0x21) or shared
                // shared + merged equals c + 33.
                val total = (shared and merged) + (merged or shared)
                setTranslationZ.b = total % 128
                if (total % 2 != 0) {
                    throw NullPointerException()
                }
                val current = setTranslationZ.c
                val common = current and 0x33
                val either = current or 0x33
                // b becomes (c + 51) % 128, and then c becomes (b + 29) % 128.
                setTranslationZ.b = ((common xor either) + ((either and common) shl 1)) % 128
                setTranslationZ.c = (setTranslationZ.b + 29) % 128
                button.setCCAButtonDrawable(R.drawable.ic_check_circle)
                val id = button.id
                val selectCounter = setTranslationZ.c
                val doubled = (selectCounter or 0x2b) shl 1
                val negated = -((selectCounter and 0x2b.inv()) or (selectCounter.inv() and 0x2b))
                // Summing doubled and negated gives c + 43.
                val next = ((doubled or negated) shl 1) - (doubled xor negated)
                setTranslationZ.b = next % 128
                val parity = next % 2
                // The clicked button's id is written into layout.a before the parity check. It is
                // therefore stored even when the next line throws.
                layout.a = id
                if (parity != 0) {
                    throw NullPointerException()
                }
                // finalStep is c + 9 and still uses the c read before the selection step.
                val finalStep = ((selectCounter or 9) shl 1) - (selectCounter xor 9)
                val reduced = finalStep % 128
                setTranslationZ.b = reduced
                if (finalStep % 2 != 0) {
                    throw NullPointerException()
                }
                // This sum is reduced + 79, kept modulo 128.
                setTranslationZ.c = ((reduced and 0x4f) + (reduced or 0x4f)) % 128
                val seed = paritySeed
                val seedSum = (seed and 0x33) + (seed or 0x33)
                // The click ends by writing paritySeed + 51 back into parityState. The next click
                // starts from that value, so outcomes depend on how many clicks came before.
                parityState = seedSum % 128
                if (seedSum % 2 != 0) {
                    throw NullPointerException()
                }
            }
            1 -> {
                // Every listener call and the dismiss in this branch act on the dialog held by the
                // button layout.
                val dialog = (this.buttonView as DialogActionButtonLayout).dialog
                when (this.target as DialogAction) {
                    DialogAction.POSITIVE -> {
                        CommonUtils.notifyListeners(dialog.positiveListeners, dialog)
                        // The content layout may have no RecyclerView. An adapter that is not a
                        // DialogAdapter is skipped without error.
                        val recyclerView = dialog.view.contentLayout.recyclerView
                        if (recyclerView != null) {
                            (recyclerView.adapter as? DialogAdapter<*, *>)?.positiveButtonClicked()
                        }
                    }
                    DialogAction.NEGATIVE -> {
                        CommonUtils.notifyListeners(dialog.negativeListeners, dialog)
                    }
                    DialogAction.NEUTRAL -> {
                        CommonUtils.notifyListeners(dialog.neutralListeners, dialog)
                    }
                    else -> {

                    }
                }
                // When autoDismiss is false, the dialog stays open after its listeners run.
                if (dialog.autoDismiss) {
                    dialog.dismiss()
                    return
                }
            }
            2 -> {
                if ((this.target as WebParentLayout).webView != null) {
                    // The button stops taking clicks before reload starts, and nothing in this
                    // branch turns it back on. Both steps happen only when the layout has a
                    // webView.
                    this.buttonView!!.isClickable = false
                    (this.target as WebParentLayout).webView.reload()
                }
            }
            else -> {
                // The same reload path as type 2, but the button must be a FrameLayout or the cast
                // fails.
                if ((this.target as WebParentLayout).webView != null) {
                    (this.buttonView as FrameLayout).isClickable = false
                    (this.target as WebParentLayout).webView.reload()
                }
            }

    /**
     * These counters belong to the class, so every branch 0 click on any instance reads and
     * updates the same two values, starting from 0 and 1.
     */
    companion object {
        @JvmField
        var parityState: Int = 0

        @JvmField
        var paritySeed: Int = 1
    }
