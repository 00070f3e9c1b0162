/*
 * Holds a medicine category's title and id as read from the server, with a comparator that orders
 * categories by title.
 */
package com.zentemex.user.sbaayurvedpronew;

import java.util.Comparator;

public class MedicineCategory {

    private String Medicine_Category_Item_title,Medicine_id;

   public MedicineCategory(){}

    public MedicineCategory(String Medicine_Category_Item_title,String Medicine_id){
        this.Medicine_Category_Item_title =Medicine_Category_Item_title;
        this.Medicine_id =Medicine_id;
    }

    public  String gettitle(){

        return Medicine_Category_Item_title;
    }

    public  void setTitle(String title){

        this.Medicine_Category_Item_title = title;
    }

    public  String getMedicine_id(){

        return Medicine_id;
    }

    public  void setMedicine_id(String id){

        this.Medicine_id = id;
    }

    /**
     * Compares titles ignoring case, so "aloe" sorts before "Brahmi" even though plain compareTo
     * would put uppercase 'B' first. Both titles must be non-null.
     */
    public Comparator<MedicineCategory> catcomparator=new Comparator<MedicineCategory>() {
        @Override
        public int compare(MedicineCategory medicineCategory, MedicineCategory medicineCategory2) {
            return medicineCategory.gettitle().compareToIgnoreCase(medicineCategory2.gettitle());
        }
    };
}
