/*
 * Reads the type argument of an anonymous subclass from its generic superclass when the subclass
 * is constructed. A full generic type such as List<X> thus survives erasure and can be passed to a
 * JSON parser.
 */
package lib.json.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type through an anonymous subclass: new TypeReference&lt;List&lt;X&gt;&gt;() {}.getType().
 */
public abstract class TypeReference<T> {

    private final Type type;

    protected TypeReference() {
        Type superclass = getClass().getGenericSuperclass();
        // A raw subclass, new TypeReference() {}, has a plain Class as its superclass and fails
        // here.
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeReference needs a type argument");
        }
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
