/*
 * Empty model type that has no fields and a no-argument constructor.
 */
package cn.brilelix.partybuild.ui.politicalexamination.data;

public class PoliticalExaminationHeader {

    public PoliticalExaminationHeader(
    ) {
    }
}
