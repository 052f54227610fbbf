package kotlin.jvm.internal;

/**
 * A captured, mutable reference shared between a lambda and the code that made it (what Kotlin's
 * own Ref.ObjectRef does): the editor's mask merge reads its crop bounds and scale through it.
 */
public final class q_2 {
    public Object element;
}
