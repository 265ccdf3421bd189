/*
 * Immutable, serializable two-value holder with value-based equality and a "(first, second)" text
 * form; component1 and component2 return the same fields as the getters.
 */
package app.common;

import java.io.Serializable;

import support.Checks;

public final class Pair<A, B> implements Serializable {
    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any Pair matches regardless of its type arguments; each component is compared through
        // Checks.areEqual.
        if (obj instanceof Pair) {
            Pair other = (Pair) obj;
            return Checks.areEqual(this.first, other.first) && Checks.areEqual(this.second, other.second);
        }
        return false;
    }

    @Override
    public int hashCode() {
        A a = this.first;
        // Null components hash to 0; a first hash of 2 and a second hash of 3 give 2*31+3=65.
        int result = (a == null ? 0 : a.hashCode()) * 31;
        B b = this.second;
        return result + (b != null ? b.hashCode() : 0);
    }

    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
