/*
 * An empty Module subclass; it adds no fields or behaviour.
 */
package io.bridarel.preview.project.module.schedule;

import io.bridarel.core.Module;

public class ScheduleModule extends Module{

}
