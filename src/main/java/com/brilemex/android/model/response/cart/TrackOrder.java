/*
 * Carries an order-tracking result: a success flag, an error code and message, a payment string,
 * two flags, and a list of tracking entries that each hold a name and nested lists of status
 * steps. Parcel support covers only the scalar fields. writeToParcel and the constructor handle
 * the same six fields in the same order. tracking is neither written nor read, so it is null on
 * any unparceled instance. TrackingEntity and StatusEntity are plain holders with no parcel
 * support of their own.
 */
package com.brilemex.android.model.response.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrackOrder implements Parcelable {

    private boolean success;
    private int error;
    private String errorMsg;
    private String makePayment;
    private boolean onCartFlag;
    private boolean waitingConcFlag;
    /**
     * Not part of the parcel format, and assigned only through setTracking.
     */
    private List<TrackingEntity> tracking;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMakePayment(String makePayment) {
        this.makePayment = makePayment;
    }

    public void setOnCartFlag(boolean onCartFlag) {
        this.onCartFlag = onCartFlag;
    }

    public void setWaitingConcFlag(boolean waitingConcFlag) {
        this.waitingConcFlag = waitingConcFlag;
    }

    public void setTracking(List<TrackingEntity> tracking) {
        this.tracking = tracking;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMakePayment() {
        return makePayment;
    }

    public boolean isOnCartFlag() {
        return onCartFlag;
    }

    public boolean isWaitingConcFlag() {
        return waitingConcFlag;
    }

    public List<TrackingEntity> getTracking() {
        return tracking;
    }

    /**
     * Protected, so code outside the package and outside subclasses rebuilds instances through
     * CREATOR.
     */
    protected TrackOrder(Parcel in) {
        // Each boolean travels as one byte, written as 1 for true and 0 for false. On reading, any
        // non-zero byte counts as true.
        this.success = in.readByte() != 0;
        this.error = in.readInt();
        this.errorMsg = in.readString();
        this.makePayment = in.readString();
        this.onCartFlag = in.readByte() != 0;
        this.waitingConcFlag = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags) {
        // The write order here must mirror the reads in the constructor: success, error, errorMsg,
        // makePayment, onCartFlag, waitingConcFlag.
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeInt(this.error);
        dest.writeString(this.errorMsg);
        dest.writeString(this.makePayment);
        dest.writeByte((byte) (this.onCartFlag ? 1 : 0));
        dest.writeByte((byte) (this.waitingConcFlag ? 1 : 0));
    }

    public static final Parcelable.Creator<TrackOrder> CREATOR = new Parcelable.Creator<TrackOrder>() {
        @Override
        public TrackOrder createFromParcel(Parcel source) {
            return new TrackOrder(source);
        }

        @Override
        public TrackOrder[] newArray(int size) {
            return new TrackOrder[size];
        }
    };

    /**
     * Static nested class, so it can be created and filled without a TrackOrder instance.
     */
    public static class TrackingEntity {

        private String name;
        /**
         * status nests two levels of lists of StatusEntity. getStatus returns the stored
         * reference, not a copy, so changes made through it affect this entry.
         */
        private List<List<StatusEntity>> status;

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(List<List<StatusEntity>> status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public List<List<StatusEntity>> getStatus() {
            return status;
        }

        /**
         * Four string fields with setters and getters. date is kept as text and is never parsed or
         * checked.
         */
        public static class StatusEntity {

            private String title;
            private String status;
            private String msg;
            private String date;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTitle() {
                return title;
            }

            public String getStatus() {
                return status;
            }

            public String getMsg() {
                return msg;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
