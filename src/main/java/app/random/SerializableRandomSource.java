/*
 * Serializable subclass of RandomSource; the constructor leaves its id argument unused.
 */
package app.random;

import java.io.Serializable;

public final class SerializableRandomSource extends RandomSource implements Serializable
{
    public SerializableRandomSource(int id) 
    {
    }
}
