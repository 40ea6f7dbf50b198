package com.orange.rentCar.bean;

/** Posted when the reservation ends (car taken or cancelled); MapFragment then stops its countdown. */
public class CancelReverseEvent {

    /**
     * Only the posting of the event matters to MapFragment.
     */
    private boolean cancel;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
