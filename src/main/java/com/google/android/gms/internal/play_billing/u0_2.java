package com.google.android.gms.internal.play_billing;

import alvivex.NamedThreadFactory;

/**
 * Runnable of several roles, chosen by the id its constructor gets: 1 runs a pool thread's task for
 * {@link NamedThreadFactory} (a task that throws goes to its logger), 18 invokes the action in {@code b}
 * once (posted on the handler in {@code c}).
 */
public final class u0_2 implements Runnable {

    public final int a;

    public Object b;

    public Object c;

    public final boolean d;

    public u0_2(int id) {
        this.a = id;
        this.d = false;
    }

    public u0_2(Object owner, Object arg, int id, boolean flag) {
        this.a = id;
        this.b = owner;
        this.c = arg;
        this.d = flag;
    }

    @Override
    public void run() {
        switch (a) {
            case 1: {
                NamedThreadFactory factory = (NamedThreadFactory) b;
                try {
                    ((Runnable) c).run();
                } catch (Throwable t) {
                    factory.strategy.uncaught(t);
                }
                break;
            }
            case 18:
                ((kotlin.jvm.functions.Function0<?>) b).invoke();
                break;
            default:
                throw new IllegalStateException("u0_2: no role " + a);
        }
    }
}
