/*
 * The outer class declares no fields of its own; only the nested ListBean carries data, exposed
 * through getters with no setters.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 疗程记录
 */
public class CourseRecordResultBean {

    /** 一条疗程记录 */
    public static class ListBean {

        private String patientUserName;
        private String patientPhone;
        private String courseName;
        /**
         * No relation between courseCount, completeCount and saleTotal is enforced, and saleTotal
         * is an int, so it holds whole numbers only.
         */
        private int courseCount;
        private int saleTotal;
        private int completeCount;

        public String getPatientUserName() {
            return patientUserName;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public int getSaleTotal() {
            return saleTotal;
        }

        public int getCompleteCount() {
            return completeCount;
        }
    }
}
