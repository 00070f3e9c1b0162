-- The app's SQL Server tables (T-SQL). Column order follows the values the app's inserts pass;
-- CartItems, MrCartItems and OrderPlaced are also read by column position.

CREATE TABLE Registration (
    RegistrationID NVARCHAR(50),
    RegisterType NVARCHAR(50),
    CustRegistrationID NVARCHAR(100),
    GSTNumber NVARCHAR(100),
    FirstName NVARCHAR(100),
    LastName NVARCHAR(100),
    CompanyName NVARCHAR(200),
    Username NVARCHAR(100),
    Password NVARCHAR(100),
    Address NVARCHAR(500),
    EmailID NVARCHAR(200),
    ContactNo NVARCHAR(50),
    Status NVARCHAR(50)
);

CREATE TABLE CartItems (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    Customer_id NVARCHAR(100),
    ContactNo NVARCHAR(50),
    Medicine_name NVARCHAR(200),
    Pack_size NVARCHAR(50),
    Quantity NVARCHAR(50),
    Order_date NVARCHAR(50)
);

CREATE TABLE MrCartItems (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    Customer_id NVARCHAR(100),
    ContactNo NVARCHAR(50),
    Medicine_name NVARCHAR(200),
    Pack_size NVARCHAR(50),
    Quantity NVARCHAR(50),
    Order_date NVARCHAR(50)
);

CREATE TABLE OrderPlaced (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    Order_id NVARCHAR(50),
    CustRegistrationID NVARCHAR(100),
    CustomerType NVARCHAR(50),
    Customer_id NVARCHAR(100),
    CustomerName NVARCHAR(200),
    Address NVARCHAR(500),
    EmailID NVARCHAR(200),
    ContactNo NVARCHAR(50),
    ItemCount NVARCHAR(50),
    OrderDate NVARCHAR(50),
    OrderTime NVARCHAR(50),
    Status NVARCHAR(50)
);

CREATE TABLE MrOrderPlaced (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    Order_id NVARCHAR(50),
    Customer_id NVARCHAR(100),
    DoctorName NVARCHAR(200),
    CustomerName NVARCHAR(200),
    Address NVARCHAR(500),
    EmailID NVARCHAR(200),
    ContactNo NVARCHAR(50),
    ItemCount NVARCHAR(50),
    OrderDate NVARCHAR(50),
    OrderTime NVARCHAR(50),
    Status NVARCHAR(50)
);

CREATE TABLE MrReporting (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    Customer_id NVARCHAR(100),
    CustomerName NVARCHAR(200),
    ContactNo NVARCHAR(50),
    Remarks NVARCHAR(2000),
    ReportingDate NVARCHAR(50),
    ReportingTime NVARCHAR(50)
);

CREATE TABLE AdminContact (
    PhoneNumber NVARCHAR(50)
);

INSERT INTO AdminContact (PhoneNumber) VALUES ('5550100000');
