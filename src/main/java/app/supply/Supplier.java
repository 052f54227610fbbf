/*
 * Single-method source that returns an untyped Object from get().
 */
package app.supply;

/**
 * 提供者接口
 */
public interface Supplier {
    Object get();
}
