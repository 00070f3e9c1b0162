/*
 * Holds one medicine's listing data as strings (name, availability, cost, thumbnail and id), plus
 * a case-insensitive name comparator for sorting. Values are set through the constructor or
 * setters and read back through getters.
 */
package com.zentemex.user.sbaayurvedpronew;

import java.util.Comparator;

//getter and setter functions

public class Album {
    private String medicine_name, availability_status, unit_cost, thumbnail, MedicineId;
    /**
     * Orders albums by medicine name ignoring case, so "amla" sorts before "Brahmi". A null name
     * on either side throws NullPointerException.
     */
    public Comparator<Album> medcomparator=new Comparator<Album>() {
        @Override
        public int compare(Album lhs, Album rhs) {
            return lhs.getMedicine_name().compareToIgnoreCase(rhs.getMedicine_name());
        }
    };
    public Album() {
    }

    /**
     * The first parameter fills medicine_name, and the others fill the fields of the same name.
     */
    public Album(String medicinename, String availability_status, String unit_cost, String thumbnail,String medicineId) {
        this.medicine_name = medicinename;
        this.availability_status = availability_status;
        this.unit_cost = unit_cost;
        this.thumbnail = thumbnail;
        this.MedicineId=medicineId;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public void setMedicine_name(String medicinename) {
        this.medicine_name = medicinename;
    }

    public String getavailability_status() {
        return availability_status;
    }

    public void setavailability_status(String availability_status) {
        this.availability_status = availability_status;
    }

    public String getunit_cost() {
        String packsize="100";
        return "200 Rs/"+packsize+" gram";
    }

    public void setunit_cost(String unit_cost) {
        this.unit_cost = unit_cost;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    public String getMedicineId() {
        return MedicineId;
    }

    public void setMedicineId(String medicineId) {
        MedicineId = medicineId;
    }
}
