/*
 * Reads and writes a SQL Server database over JDBC for user registration and login, cart items,
 * placed orders and reporting records. Each query method opens a fresh connection with
 * connectionclass into the shared con field, binds its values through setParams, runs one
 * statement and then calls closeconnection, so con only ever holds the connection of the call in
 * progress. Errors are caught and printed. A method then returns false, 0, or whatever it had
 * gathered so far, and in most methods a null connection also sets statusMessage. checkUser copies
 * the matched user's columns into fields that the getters below return. The three JSON readers
 * each rebuild their own object, array and counter on every call.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SbaAyurvedSqlserverDBHelper {

    /**
     * Set to the same text by most methods when no connection could be opened. No shown code ever
     * resets it, so it keeps reporting a failure after later calls succeed.
     */
    String statusMessage="";
    /**
     * Kept between calls: getnumofadmin returns this field, so with no rows or no connection it
     * returns the value from an earlier call, or null before any call.
     */
    String admincontactnum;
    Connection con;
    long result;

    String registertype="",username="",fulladdress="",customerRegistrationId="",customerid="",deliveryboyid="";
    String contactno="",email="",txtstatus="",FirstName="",LastName="";
    public int totalquantity=0;
    public int totalcartitemcount=0;
    public int totalcost=0;
    /**
     * Row counters for the three JSON builders. A counter at 0 marks the first row, the only one
     * that attaches the array to its object.
     */
    int jsoncounter=0,jsoncounter2=0,jsoncounter3=0;

    Random rndnumber = new Random();
    /**
     * Picked once per instance in the range 0 to 999. checkUser appends it to the registration id
     * to form customerid, so every login on this instance gets the same suffix.
     */
    public final int rndnumber1 = rndnumber.nextInt(1000);

    /**
     * Paired object and array per JSON reader: the first pair is for getDatafromdbOrderid, the
     * second for getDatafromdb, the third for getDataofuser.
     */
    JSONObject itemlist = new JSONObject();
    JSONArray itemarray = new JSONArray();
    JSONObject itemlist2 = new JSONObject();
    JSONArray itemarray2 = new JSONArray();
    JSONObject itemlist3 = new JSONObject();
    JSONArray itemarray3 = new JSONArray();
    /**
     * Despite the name, this is an ordinary void method and not a constructor. It assigns the same
     * four values that the field initializers below already give, so calling it changes nothing.
     */
    public void SqlserverDBHelper(){
        ip="SQL7002.site4now.net/";
        db="YOUR_DATABASE";
        un="YOUR_DB_USER";
        pass="YOUR_DB_PASSWORD";
    }

     String ip ="SQL7002.site4now.net/";
     String db = "YOUR_DATABASE";
     String un = "YOUR_DB_USER";
     String pass = "YOUR_DB_PASSWORD";



    /**
     * Returns a live connection, or null when the driver class is missing or the connection fails.
     * Every caller checks for null before querying.
     */
    public  Connection connectionclass(String user, String password, String database, String server)
    {
        // Allowing everything lets the blocking network connect below run on whatever thread calls
        // this, including the UI thread, without StrictMode's network-on-main-thread penalty.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); //for connection
        StrictMode.setThreadPolicy(policy);
        Connection connection=null;
        String ConnectionURL=null;
        try
        {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            ConnectionURL="jdbc:jtds:sqlserver://"+ server + database +";user=" + user+ ";password="+password + ";";
            connection= DriverManager.getConnection(ConnectionURL);
        }
        catch (SQLException se)
        {
            Log.e("error here 1 : ", se.getMessage());
        }
        catch (ClassNotFoundException e)
        {
            Log.e("error here 2 : ", e.getMessage());
        }
        catch (Exception e)
        {
            Log.e("error here 3 : ", e.getMessage());
        }
        return connection;
    }

    // closes the connection, and with it the statement and result set opened on it
    private void closeconnection() {
        try {
            if (con != null) {
                con.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // binds the given values to the statement's placeholders in order
    private static void setParams(PreparedStatement ps, String... values) throws SQLException {
        // JDBC placeholders are 1-based, so values[0] goes to the first ? and so on. Every value
        // is bound as a string, whatever the column type.
        for (int i = 0; i < values.length; i++) {
            ps.setString(i + 1, values[i]);
        }
    }

    public boolean checkUser(String Username,String Password,String status)
    {
        int dt=0;
        // Opened per call and closed at the end by closeconnection; nothing is reused between
        // calls.
        con=connectionclass(un,pass,db,ip);        // Connect to database
        if (con == null)
        {
        }
        else
        {
            // Change below query according to your own database.
            String query="select * from Registration where Username = ? and Password = ? and Status = ? ";
            PreparedStatement statement = null;
            try {
                statement = con.prepareStatement(query);
                setParams(statement, Username, Password, status);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                ResultSet reset =statement.executeQuery();
                if(reset.next())
                {
                    //storing values in sessionvariable when getting value from sqlserverdatabase

                    customerRegistrationId=reset.getString("CustRegistrationID");
                    // String concatenation, not addition: RegistrationID "12" with rndnumber1 345
                    // gives "12345".
                    customerid=reset.getString("RegistrationID")+rndnumber1;
                    String name=reset.getString("Username");
                    fulladdress =reset.getString("Address");
                    email =reset.getString("EmailID");
                    FirstName=reset.getString("FirstName");
                    LastName=reset.getString("LastName");
                    contactno=reset.getString("ContactNo");
                    // username is filled only through this setter. The other setters rewrite
                    // fields that were just assigned above.
                    setUserName(name);
                    setFulladdress(fulladdress);
                    setEmail(email);
                    setFirstName(FirstName);
                    setLastName(LastName);
                    setContactno(contactno);
                    dt=1;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Runs whether or not a row matched. When the connection failed, con is null and the close
        // is skipped.
        closeconnection();
        if (dt >0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    public Boolean checkregistrationid(String Username,String Emailid)
    {
        int reg=0;
        con=connectionclass(un,pass,db,ip);        // Connect to database
        if (con == null)
        {

        }
        else
        {
            // Change below query according to your own database.
            String query="select * from Registration where Username = ? or EmailID = ? ";
            PreparedStatement statement = null;
            try {
                statement = con.prepareStatement(query);
                setParams(statement, Username, Emailid);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {

                ResultSet reset =statement.executeQuery();

                if(reset.next())
                {
                    reg=1;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        closeconnection();
        if(reg >0){
            return true;
        }else return false;
    }

    //customer registration
    public boolean insertdata(String RegistrationID, String RegisterType, String CustRegistrationID, String GSTNumber, String FirstName,String LastName,String CompanyName,String Username,String Password,String Address,String EmailID, String ContactNo) {


        con=connectionclass(un,pass,db,ip);        // Connect to database
        int reg=0;

        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.
            try {
                // There is no column list, so the 12 values plus the literal 'pending' must follow
                // the table's own column order. Every new registration starts with Status
                // 'pending'.
                String preparestatement = "insert into Registration values (?,?,?,?,?,?,?,?,?,?,?,?,'pending')";
                PreparedStatement ps = con.prepareStatement(preparestatement);
                setParams(ps, RegistrationID, RegisterType, CustRegistrationID, GSTNumber, FirstName, LastName,
                        CompanyName, Username, Password, Address, EmailID, ContactNo);

                // executeUpdate returns the inserted row count, 1 here. A SQLException leaves reg
                // at 0, so the method returns false.
                reg = ps.executeUpdate();

            }catch (SQLException E)
            {
                E.printStackTrace();
            }
        }
        closeconnection();
        if(reg >0){
            return true;
        }else return false;
    }

    //insert data into cart_items database when the add to cart button clicked when item_status is pending()
    public boolean insertintocartitem(String Customer_id, String ContactNo, String Medicine_name, String Pack_size, String Quantity,String Order_date) {


        con=connectionclass(un,pass,db,ip);        // Connect to database
        int reg=0;

        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.
            try {
                // Positional insert with no column list: Customer_id, ContactNo, Medicine_name,
                // Pack_size, Quantity, Order_date must match the table's column order.
                String preparestatement = "insert into CartItems values (?,?,?,?,?,?)";
                PreparedStatement ps = con.prepareStatement(preparestatement);
                setParams(ps, Customer_id, ContactNo, Medicine_name, Pack_size, Quantity, Order_date);

                reg = ps.executeUpdate();

            }catch (Exception E)
            {
                E.printStackTrace();
            }
        }
        closeconnection();
        if(reg >0){
            return true;
        }else return false;
    }

    //MrCartItems
    public boolean insertintoMrcartitem(String Customer_id, String ContactNo, String Medicine_name, String Pack_size, String Quantity,String Order_date) {

        con=connectionclass(un,pass,db,ip);        // Connect to database
        int reg=0;
        if (con == null)
        {

        }
        else
        {
            // Change below query according to your own database.
            try {
                // Same six values and order as insertintocartitem, but written to the MR cart
                // table. getDatafromdb and the update and delete methods choose between the two
                // tables by customer type.
                String preparestatement = "insert into MrCartItems values (?,?,?,?,?,?)";
                PreparedStatement ps = con.prepareStatement(preparestatement);
                setParams(ps, Customer_id, ContactNo, Medicine_name, Pack_size, Quantity, Order_date);

                reg = ps.executeUpdate();

            }catch (Exception E)
            {
                E.printStackTrace();
            }
        }
        closeconnection();
        if(reg >0){
            return true;
        }else return false;
    }

    //insert data into orderplaced database when the order button clicked
    public Boolean orderplace(String Order_id,String CustRegistrationID,String CustomerType,String Customer_id,String CustomerName,String Address,String EmailID,String ContactNo,String ItemCount,String OrderDate,String OrderTime,String Status) {


        con=connectionclass(un,pass,db,ip);        // Connect to database
        int reg=0;

        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.
            try {
                // The 12 bound values must match OrderPlaced's column order. getDatafromdbOrderid
                // later reads them back by index.
                String preparestatement = "insert into OrderPlaced values (?,?,?,?,?,?,?,?,?,?,?,?)";
                PreparedStatement ps = con.prepareStatement(preparestatement);
                setParams(ps, Order_id, CustRegistrationID, CustomerType, Customer_id, CustomerName, Address,
                        EmailID, ContactNo, ItemCount, OrderDate, OrderTime, Status);

                reg = ps.executeUpdate();

            }catch (SQLException E)
            {
                E.printStackTrace();
            }
        }
        closeconnection();
        if(reg >0){
            return true;
        }else return false;
    }

    public Boolean mrorderplace(String Order_id,String Customer_id,String DoctorName,String CustomerName,String Address,String EmailID,String ContactNo,String ItemCount,String OrderDate,String OrderTime,String Status) {
        con=connectionclass(un,pass,db,ip);        // Connect to database
        int reg=0;
        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.
            try {
                // Like orderplace but with 11 values: DoctorName takes the place of the
                // registration id and customer type, and the row goes to the MR order table.
                String preparestatement = "insert into MrOrderPlaced values (?,?,?,?,?,?,?,?,?,?,?)";
                PreparedStatement ps = con.prepareStatement(preparestatement);
                setParams(ps, Order_id, Customer_id, DoctorName, CustomerName, Address, EmailID,
                        ContactNo, ItemCount, OrderDate, OrderTime, Status);

                reg = ps.executeUpdate();
            }
            catch (SQLException E)
            {
                E.printStackTrace();
            }
        }
        closeconnection();
        if(reg >0){
            return true;
        }
        else
            return false;
    }
    public Boolean mrreporting(String Customer_id,String CustomerName,String ContactNo,String Remarks,String ReportingDate,String ReportingTime) {
        con=connectionclass(un,pass,db,ip);        // Connect to database
        int reg=0;
        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.
            try {
                // Positional six-value insert into MrReporting. The result is true only when one
                // row was written.
                String preparestatement = "insert into MrReporting values (?,?,?,?,?,?)";
                PreparedStatement ps = con.prepareStatement(preparestatement);
                setParams(ps, Customer_id, CustomerName, ContactNo, Remarks, ReportingDate, ReportingTime);

                reg = ps.executeUpdate();
            }
            catch (SQLException E)
            {
                E.printStackTrace();
            }
        }
        closeconnection();
        if(reg >0){
            return true;
        }
        else

        return false;
    }

    // create json of data retrieved from cartitems database in sqlserverdatabase
    public String getDatafromdb(String customerid, String customertype) {
        // each call lists the cart afresh, not on top of an earlier call's rows
        itemlist2 = new JSONObject(); itemarray2 = new JSONArray(); jsoncounter2 = 0;
        con=connectionclass(un,pass,db,ip);        // Connect to database
        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.
            String query = null;
            // Only "MR", in any letter case, selects the MR cart table. Every other type string
            // reads CartItems.
            if(customertype.equalsIgnoreCase("MR")){
                query="select * from MrCartItems where Customer_id = ? ";
            }else{
                query="select * from CartItems where Customer_id = ? ";
            }

            PreparedStatement statement = null;
            try {
                statement = con.prepareStatement(query);
                setParams(statement, customerid);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            try
            {
                ResultSet reset =statement.executeQuery();
                while(reset.next())
                {
                    JSONObject obj2=new JSONObject();
                    //coumnIndex starts from 1;column count for this table in database starts from 1
                    String itemid=reset.getString(1);
                    String medcinename =reset.getString(4);
                    String packsize =reset.getString(5);
                    String quantity =reset.getString(6);
                    // Only the first row puts the array under "finalitemlist". Later rows append
                    // to that same array object, which the key already refers to. Two rows give
                    // {"finalitemlist":[{...},{...}]}, and no rows give "{}".
                    if(jsoncounter2==0) {
                        try {
                            obj2.put("rowitemid", itemid);
                            obj2.put("medicine_name", medcinename);
                            obj2.put("pack_size", packsize);
                            obj2.put("itemquantity", quantity);
                            itemarray2.put(obj2);
                            itemlist2.put("finalitemlist", itemarray2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            obj2.put("rowitemid", itemid);
                            obj2.put("medicine_name", medcinename);
                            obj2.put("pack_size", packsize);
                            obj2.put("itemquantity", quantity);
                            itemarray2.put(obj2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    jsoncounter2++;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        closeconnection();
        // Returns "{}" when the connection failed or no cart rows exist for the customer.
        return itemlist2.toString();
    }

    // create json of data retrieved from orderplaced database in sqlserverdatabase
    public String getDatafromdbOrderid(String orderid) {
        itemlist = new JSONObject(); itemarray = new JSONArray(); jsoncounter = 0;
        con=connectionclass(un,pass,db,ip);        // Connect to database
        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.
            String query="select * from OrderPlaced where Order_id = ? ";
            PreparedStatement statement = null;
            try {
                statement = con.prepareStatement(query);
                setParams(statement, orderid);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            try
            {
                ResultSet reset =statement.executeQuery();


                while(reset.next())
                {
                    JSONObject obj=new JSONObject();
                    //coumnIndex starts from 1;column count for this table in database starts from 1
                    String custname=reset.getString(6);
                    String custtype =reset.getString(4);
                    String date =reset.getString(11);
                    String time =reset.getString(12);
                    String address =reset.getString(7);
                    String contactno =reset.getString(9);
                    String count =reset.getString(10);
                    String custid=reset.getString(5);
                    // Same first-row pattern as getDatafromdb, under the key "fetchorderdetail".
                    // With no match the result is "{}".
                    if(jsoncounter==0){
                        try {
                            obj.put("cust_name", custname);
                            obj.put("cust_type", custtype);
                            obj.put("cust_id",custid);

                            obj.put("date", date);
                            obj.put("time", time);
                            obj.put("address",address);
                            obj.put("contactno",contactno);
                            obj.put("count",count);
                            itemarray.put(obj);
                            itemlist.put("fetchorderdetail",itemarray);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            obj.put("cust_name", custname);
                            obj.put("cust_type", custtype);
                            obj.put("cust_id",custid);

                            obj.put("date", date);
                            obj.put("time", time);
                            obj.put("address",address);
                            obj.put("contactno",contactno);
                            obj.put("count",count);
                            itemarray.put(obj);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    jsoncounter++;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        closeconnection();
        return itemlist.toString();
    }
    public  String getDataofuser(String email,String contact){
        itemlist3 = new JSONObject(); itemarray3 = new JSONArray(); jsoncounter3 = 0;
        con=connectionclass(un,pass,db,ip);        // Connect to database
        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.
            String query="select * from Registration where EmailID = ?"+
                    "and ContactNo = ? ";
            PreparedStatement statement = null;
            try {
                statement = con.prepareStatement(query);
                setParams(statement, email, contact);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            try
            {
                ResultSet reset =statement.executeQuery();


                while(reset.next())
                {
                    JSONObject obj3=new JSONObject();
                    //coumnIndex starts from 1;column count for this table in database starts from 1
                    String Username=reset.getString("Username");
                    String Password=reset.getString("Password");
                    if(jsoncounter3==0){
                        try {
                            obj3.put("username", Username);
                            obj3.put("password", Password);
                            itemarray3.put(obj3);
                            itemlist3.put("fetchforgotuser",itemarray3);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            obj3.put("username", Username);
                            obj3.put("password", Password);
                            itemarray3.put(obj3);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    jsoncounter3++;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        closeconnection();
        return itemlist3.toString();
    }

    //getting contact number of admin from database admincontact
    public String getnumofadmin() {
        con=connectionclass(un,pass,db,ip);        // Connect to database
        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.
            String query="select * from AdminContact";
            Statement statement = null;
            try {
                statement = con.createStatement();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            try
            {
                ResultSet reset =statement.executeQuery(query);
                // Every row overwrites the field, so with several rows the phone number of the
                // last row returned is the one kept.
                while(reset.next())
                {
                    admincontactnum=reset.getString("PhoneNumber");
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        closeconnection();
        return admincontactnum;
    }
    //getting orderid from database orderplaced
    public int updateOrderId(){
        int orderid=0;
        con=connectionclass(un,pass,db,ip);        // Connect to database
        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.
            String query="select * from OrderPlaced where Id =(select  MAX(Id) from OrderPlaced)";
            Statement statement = null;
            try {
                statement = con.createStatement();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            try
            {
                ResultSet reset =statement.executeQuery(query);

                if(reset.next())
                {
                    // Stays 0 when the table is empty, the connection fails or the query throws.
                    // Callers cannot tell these cases apart from the value.
                    orderid=reset.getInt("id");
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        closeconnection();
        return orderid;
    }
    //getting orderedId from database mroderid
    public int updateMrOrderId(){
        int orderid=0;
        con=connectionclass(un,pass,db,ip);        // Connect to database
        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.
            String query="select * from MrOrderPlaced where Id =(select  MAX(Id) from MrOrderPlaced)";
            Statement statement = null;
            try {
                statement = con.createStatement();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            try
            {
                ResultSet reset =statement.executeQuery(query);

                if(reset.next())
                {
                    orderid=reset.getInt("id");
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        closeconnection();
        return orderid;
    }



    public Boolean updatedataofitems(String customertype,String id,String packsize,String quantity)
    {

        con=connectionclass(un,pass,db,ip);        // Connect to database
        int reg=0;

        if (con == null)
        {
            statusMessage = "Check Your Internet Access!";
        }
        else
        {
            // Change below query according to your own database.

            String query = null;
            if(customertype.equalsIgnoreCase("MR")){
                // Bind order is pack size, then quantity, then id, matching the three
                // placeholders. An id that matches no row updates 0 rows and returns false.
                query="update MrCartItems set Pack_size = ?,Quantity = ? where id = ? ";
            }else{
                query="update CartItems set Pack_size = ?,Quantity = ? where id = ? ";
            }

            try {

                PreparedStatement ps = con.prepareStatement(query);
                setParams(ps, packsize, quantity, id);


                reg = ps.executeUpdate();

            }catch (SQLException E)
            {
                E.printStackTrace();
            }
        }
        closeconnection();
        if(reg >0){
            return true;
        }
        else
            return false;
    }
    //delete the current row from the database
    public Boolean deletecurrentrow(String customertype,String id){

        con=connectionclass(un,pass,db,ip);        // Connect to database
        int reg=0;

        if (con == null)
        {
        }
        else
        {
            String query = null;
            // Change below query according to your own database.
            if(customertype.equalsIgnoreCase("MR")){
                // Deletes the single cart row whose id came from the rowitemid value of
                // getDatafromdb. Returns true only when a row was removed.
                query="delete from MrCartItems where id = ? ";
            }else{
                query="delete from CartItems where id = ? ";
            }



            try {

                PreparedStatement ps = con.prepareStatement(query);
                setParams(ps, id);


                reg = ps.executeUpdate();

            }catch (SQLException E)
            {
                E.printStackTrace();
            }
        }
        closeconnection();
        if(reg >0){
            return true;
        }
        else
            return false;
    }

    /**
     * Plain setters and getters over the fields that checkUser fills. The values stay only as long
     * as this helper instance.
     */
    public void setCustomerRegistrationId(String customerRegistrationId) {
        this.customerRegistrationId = customerRegistrationId;
    }
    //for sessionn purpose
    public String getcustomerRegistrationId(){
        return customerRegistrationId;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }
    //for sessionn purpose
    public String getCustomerid() {
        return customerid;
    }

    public void setUserName(String username) {
        this.username = username;
    }
    //for sessionn purpose
    public String getUserName(){
        return username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFulladdress(String fulladdress) {
        this.fulladdress = fulladdress;
    }
    //for sessionn purpose
    public String getFulladdress() {
        return fulladdress;
    }

    public String getEmail() {
        return email;
    }

    public void setContactno(String contactno) {
        this.contactno = contactno;
    }
    //for sessionn purpose
    public String getContactno() {
        return contactno;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }
}
