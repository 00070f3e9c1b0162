/*
 * A plain data holder for one medicine's descriptive text. It has eight String fields, each with a
 * matching getter and setter that store and return the value without checks or conversion.
 */
package com.zentemex.user.sbaayurvedpronew;

public class Medicine {
    /**
     * The fields are package-private, so code in the same package can use them without the
     * accessors. Each field stays null until it is set.
     */
    String MedicineName;
    String Refrence;
    String Indication;
    String Dose;
    String Anupan;
    String Presentation;
    String Ingredients;
   String Uses;

    public String getMedicineName() {
        return MedicineName;
    }

    public void setMedicineName(String medicineName) {
        MedicineName = medicineName;
    }

    public String getRefrence() {
        return Refrence;
    }

    public void setRefrence(String refrence) {
        Refrence = refrence;
    }

    public String getIndication() {
        return Indication;
    }

    public void setIndication(String indication) {
        Indication = indication;
    }

    public String getDose() {
        return Dose;
    }

    public void setDose(String dose) {
        Dose = dose;
    }

    public String getAnupan() {
        return Anupan;
    }

    public void setAnupan(String anupan) {
        Anupan = anupan;
    }

    public String getPresentation() {
        return Presentation;
    }

    public void setPresentation(String presentation) {
        Presentation = presentation;
    }

    public String getIngredients() {
        return Ingredients;
    }

    public void setIngredients(String ingredients) {
        Ingredients = ingredients;
    }

    public String getUses() {
        return Uses;
    }

    public void setUses(String uses) {
        Uses = uses;
    }
}
