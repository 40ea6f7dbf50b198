package com.orange.rentCar.bean;

/** Posted when the car has been taken; MainActivity then shows the car key tab. */
public class GetCarEvent {

    /**
     * Only the posting of the event matters to MainActivity.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
