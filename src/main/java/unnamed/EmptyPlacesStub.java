/*
 * Declares no fields or methods, so Java's implicit no-argument constructor is its only member.
 */
package unnamed;

public class EmptyPlacesStub {
}
