/*
 * Each get() call builds and returns a new ProductionRepositoryFactory; no instance is cached or
 * shared between callers.
 */
package com.obmebex.app.repositories;

import com.obmebex.app.repositories.production.ProductionRepositoryFactory;
import com.obmebex.app.repositories.resources.RepositoryFactory;

public class Repository {

    public static RepositoryFactory get() {
        return new ProductionRepositoryFactory();
    }


}
