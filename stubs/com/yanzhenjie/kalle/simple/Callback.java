// Stand-in for Kalle's com.yanzhenjie.kalle.simple.Callback (HTTP client): the steps of one request,
// called on the main thread.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

public abstract class Callback<S, F> {

    /** The succeed type, read from the subclass's generic parameters. */
    public Type getSucceed() {
        return typeArgument(0);
    }

    /** The failed type, read from the subclass's generic parameters. */
    public Type getFailed() {
        return typeArgument(1);
    }

    /** Callback's i-th type argument as the subclass chain binds it; Object when left open. */
    private Type typeArgument(int i) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (Type t = getClass().getGenericSuperclass(); t != null; ) {
            Class<?> raw = (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int j = 0; j < args.length; j++) bound.put(vars[j], bound.getOrDefault(args[j], args[j]));
                if (raw == Callback.class) return bound.get(vars[i]) instanceof TypeVariable ? Object.class : bound.get(vars[i]);
            }
            if (raw == Callback.class) break;
            t = raw.getGenericSuperclass();
        }
        return Object.class;
    }

    public abstract void onStart();

    public abstract void onResponse(SimpleResponse<S, F> response);

    public abstract void onException(Exception e);

    public abstract void onCancel();

    public abstract void onEnd();
}
