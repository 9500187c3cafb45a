/*
 * Supplies the Random kept in a PerThreadStorage built with argument 1, checking that the stored
 * object is not null before casting it.
 */
package app.random;

import java.util.Random;

import concurrent.PerThreadStorage;
import internal.Preconditions;

public final class StoredRandomProvider extends RandomProvider
{
    public final PerThreadStorage storage;
    
    public StoredRandomProvider()
    {
        storage = new PerThreadStorage(1);
    }
    
    @Override
    public final Random getRandom()
    {
        Object object = storage.get();
        Preconditions.checkNotNull(object, "implStorage.get()");
        return (Random)object;
    }
}
