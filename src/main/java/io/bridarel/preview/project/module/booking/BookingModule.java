/*
 * A Module that carries one BookingSystem reference through a plain getter and setter, null unless
 * something assigns it.
 */
package io.bridarel.preview.project.module.booking;

import io.bridarel.core.Module;

public class BookingModule extends Module{

    protected BookingSystem bookingSystem;

    public BookingSystem getBookingSystem() {
        return bookingSystem;
    }

    public void setBookingSystem(BookingSystem bookingSystem) {
        this.bookingSystem = bookingSystem;
    }
}
