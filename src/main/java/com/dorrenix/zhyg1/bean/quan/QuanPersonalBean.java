/*
 * Holds the user's quiz profile as six strings (name, institute, mobile, dept, title, content)
 * together with a two-level tree of choices: units in InstituteListBean, each with its departments
 * in ChildListBean. All three levels are Parcelable. Each parent writes its child list with
 * writeTypedList and reads it back with createTypedArrayList through the child's CREATOR, so the
 * whole tree travels in one Parcel. Every level keeps the same field order in its constructor and
 * its writeToParcel.
 */
package com.dorrenix.zhyg1.bean.quan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's quiz profile, with the units and their departments to choose from. RetDataBean is
 * handed to the unit picker screen as a Parcelable.
 */
public class QuanPersonalBean {

    public static class RetDataBean implements Parcelable {
        private String name;
        private String institute;
        private String mobile;
        private String dept;
        private String title;
        private String content;
        private List<InstituteListBean> instituteList;

        public String getName() {
            return name;
        }

        public String getInstitute() {
            return institute;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDept() {
            return dept;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<InstituteListBean> getInstituteList() {
            return instituteList;
        }

        /**
         * Reads the six strings and then the unit list, in the order writeToParcel writes them.
         * createTypedArrayList returns null when a null list was written, so a null instituteList
         * stays null after the trip. This is the only declared constructor.
         */
        protected RetDataBean(Parcel in) {
            name = in.readString();
            institute = in.readString();
            mobile = in.readString();
            dept = in.readString();
            title = in.readString();
            content = in.readString();
            instituteList = in.createTypedArrayList(InstituteListBean.CREATOR);
        }

        /**
         * Strings go first and the unit list last. Each unit is written by
         * InstituteListBean.writeToParcel, which in turn writes its departments, so changing the
         * order at any level breaks the matching constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(institute);
            dest.writeString(mobile);
            dest.writeString(dept);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeTypedList(instituteList);
        }

        /**
         * 0 because no level holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A public static field that Android reads by name; createFromParcel hands the whole
         * Parcel to the constructor above.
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

        /** A unit; value "other" is the unit 其他, which has no departments. */
        public static class InstituteListBean implements Parcelable {
            private String label;
            private String value;
            private List<ChildListBean> childList;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            /**
             * Reads label, then value, then the department list through ChildListBean.CREATOR,
             * mirroring writeToParcel below. A unit written with a null childList reads back with
             * null rather than an empty list.
             */
            protected InstituteListBean(Parcel in) {
                label = in.readString();
                value = in.readString();
                childList = in.createTypedArrayList(ChildListBean.CREATOR);
            }

            /**
             * Writes label and value and then the departments. createTypedArrayList in the
             * constructor needs this exact order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(label);
                dest.writeString(value);
                dest.writeTypedList(childList);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by the outer writeTypedList and createTypedArrayList pair to rebuild each unit.
             */
            public static final Creator<InstituteListBean> CREATOR = new Creator<InstituteListBean>() {
                @Override
                public InstituteListBean createFromParcel(Parcel in) {
                    return new InstituteListBean(in);
                }

                @Override
                public InstituteListBean[] newArray(int size) {
                    return new InstituteListBean[size];
                }
            };

            /** A department of a unit. */
            public static class ChildListBean implements Parcelable {
                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }

                /**
                 * Reads the two strings in the order writeToParcel writes them.
                 */
                protected ChildListBean(Parcel in) {
                    label = in.readString();
                    value = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(label);
                    dest.writeString(value);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used by InstituteListBean to rebuild each department from the Parcel.
                 */
                public static final Creator<ChildListBean> CREATOR = new Creator<ChildListBean>() {
                    @Override
                    public ChildListBean createFromParcel(Parcel in) {
                        return new ChildListBean(in);
                    }

                    @Override
                    public ChildListBean[] newArray(int size) {
                        return new ChildListBean[size];
                    }
                };
            }
        }
    }
}
