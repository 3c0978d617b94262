/*
 * Holds the parsed getResult reply: errNum and message beside a RetDataBean with ints for passNum,
 * answerDays, canDrawPrize, rightCount, totalCount and score, plus the sign list, loginName and
 * photo. Only getters are exposed, so nothing in this file sets the private fields. RetDataBean is
 * a Parcelable, and its Parcel constructor and writeToParcel must walk the same fields in the same
 * order.
 */
package com.dorrenix.zhyg1.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getResult: the scored attempt and the user's totals. retData is handed to
 * ResultDialogActivity as a Parcelable.
 */
public class QuestionResultBean {

    private String errNum;
    private String message;
    private RetDataBean retData;

    public String getErrNum() {
        return errNum;
    }

    public String getMessage() {
        return message;
    }

    public RetDataBean getRetData() {
        return retData;
    }

    /**
     * signList holds one entry per day of the last seven, 1 where the user answered.
     */
    public static class RetDataBean implements Parcelable {
        private List<Integer> signList;
        private int passNum;
        private int answerDays;
        private int canDrawPrize;
        private int rightCount;
        private int totalCount;
        private int score;
        private String loginName;
        private String photo;

        public List<Integer> getSignList() {
            return signList;
        }

        public int getPassNum() {
            return passNum;
        }

        public int getAnswerDays() {
            return answerDays;
        }

        public int getCanDrawPrize() {
            return canDrawPrize;
        }

        public int getRightCount() {
            return rightCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getScore() {
            return score;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getPhoto() {
            return photo;
        }

        public RetDataBean() {
        }

        /**
         * Reads back exactly what writeToParcel wrote, in the same order: the list first, then six
         * ints, then two strings. Reordering either side shifts every later value. signList is
         * created empty before readList fills it, so a null list written by writeToParcel comes
         * back as an empty list, not null.
         */
        protected RetDataBean(Parcel in) {
            signList = new ArrayList<>();
            in.readList(signList, Integer.class.getClassLoader());
            passNum = in.readInt();
            answerDays = in.readInt();
            canDrawPrize = in.readInt();
            rightCount = in.readInt();
            totalCount = in.readInt();
            score = in.readInt();
            loginName = in.readString();
            photo = in.readString();
        }

        /**
         * This field order is the Parcel layout the constructor expects, so a new field must be
         * added at the same position on both sides; flags is not consulted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(signList);
            dest.writeInt(passNum);
            dest.writeInt(answerDays);
            dest.writeInt(canDrawPrize);
            dest.writeInt(rightCount);
            dest.writeInt(totalCount);
            dest.writeInt(score);
            dest.writeString(loginName);
            dest.writeString(photo);
        }

        /**
         * 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static field by name to rebuild the object; newArray only
         * sizes an array of nulls.
         */
        public static final Creator<RetDataBean> CREATOR = new Creator<RetDataBean>() {
            @Override
            public RetDataBean createFromParcel(Parcel in) {
                return new RetDataBean(in);
            }

            @Override
            public RetDataBean[] newArray(int size) {
                return new RetDataBean[size];
            }
        };
    }
}
