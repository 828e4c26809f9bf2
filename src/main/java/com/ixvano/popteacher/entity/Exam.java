/*
 * Holds one exam's name, ID, time, class code and total score as strings.
 */
package com.ixvano.popteacher.entity;

public class Exam {
    public String examName;
    public String examId;
    public String examTime;
    public String examClassCode;
    public String examSumScore;
}
