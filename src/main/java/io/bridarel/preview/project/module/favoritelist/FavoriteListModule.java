/*
 * A Module subclass that carries one FavoriteListObject, read and written through a plain getter
 * and setter, and null until set.
 */
package io.bridarel.preview.project.module.favoritelist;

import io.bridarel.core.Module;

public class FavoriteListModule extends Module {

    private FavoriteListObject favoriteListObject;


    public FavoriteListObject getFavoriteListObject() {
        return favoriteListObject;
    }

    public void setFavoriteListObject(FavoriteListObject favoriteListObject) {
        this.favoriteListObject = favoriteListObject;
    }
}
