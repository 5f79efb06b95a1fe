// Stand-in for ButterKnife's runtime (com.jakewharton:butterknife, an AAR): the binding interface.
// unbind() has a default body because twelve of the project's bindings declare none.
package butterknife;

public interface Unbinder {
    default void unbind() {
    }

    Unbinder EMPTY = new Unbinder() {
    };
}
