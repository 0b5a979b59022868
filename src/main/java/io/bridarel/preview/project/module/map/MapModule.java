/*
 * Extends the core module with one MapObject reference that is read and replaced through a plain
 * getter and setter.
 */
package io.bridarel.preview.project.module.map;

public class MapModule extends io.bridarel.core.Module{

	private MapObject mapObject;

	public MapObject getMapObject() {
		return mapObject;
	}

	public void setMapObject(MapObject mapObject) {
		this.mapObject = mapObject;
	}

	
	
}
