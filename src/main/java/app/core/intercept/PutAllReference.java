/*
 * Function reference bound to one ConcurrentHashMap receiver, fixed at construction. invoke copies
 * every entry of the given map into that receiver and returns Unit. getName, getOwner and
 * getSignature describe the bound putAll method for Kotlin reflection.
 */
package app.core.intercept;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PutAllReference extends FunctionReference implements Function1 {
    public PutAllReference(ConcurrentHashMap concurrentHashMap) {
        super(1, concurrentHashMap);
    }

    @Override
    public final String getName() {
        return "putAll";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ConcurrentHashMap.class);
    }

    @Override
    public final String getSignature() {
        return "putAll(Ljava/util/Map;)V";
    }

    @Override
    public final Object invoke(Object obj) {
        Map map = (Map) obj;
        Intrinsics.checkParameterIsNotNull(map, "p1");
        ((ConcurrentHashMap) this.receiver).putAll(map);
        return Unit.INSTANCE;
    }
}
