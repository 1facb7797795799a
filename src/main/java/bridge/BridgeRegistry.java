/*
 * Indexes, once at construction, each public method of target annotated with BridgeInvocation
 * under its bridge name, with the permission bits it needs in a second map of the same keys.
 */
package bridge;

import java.lang.reflect.Method;
import java.util.HashMap;

import app.pelmevan.SdkUtils;

/**
 * The bridge methods of target, found by their BridgeInvocation, with the permission each needs.
 */
public final class BridgeRegistry {
    public final Object target;
    public final SdkUtils parser;
    public final HashMap<String, Method> methods = new HashMap<>();
    public final HashMap<String, Long> permissions = new HashMap<>();

    public BridgeRegistry(Object target, SdkUtils parser) {
        this.target = target;
        this.parser = parser;
        // getMethods includes inherited public methods; when two share a bridge name, only the
        // later one is kept.
        for (Method method : target.getClass().getMethods()) {
            BridgeInvocation invocation = method.getAnnotation(BridgeInvocation.class);
            if (invocation != null) {
                method.setAccessible(true);
                methods.put(invocation.name(), method);
                permissions.put(invocation.name(), invocation.permission());
            }
        }
    }
}
