/*
 * Declares one boolean check that implementers carry out.
 */
package app.crypto;

public interface Checker {

    boolean check();

}
