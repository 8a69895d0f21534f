/*
 * Holds one member's account and profile data as plain fields. Most strings start as "n" and both
 * IDs as -1 until they are set. The list constructor fills the fields from a 22-entry Vector at
 * fixed positions and replaces null or empty name, e-mail, zip, province and birth-year entries
 * with "n". The other constructors leave the profile fields at their defaults. Getters and setters
 * read and write the fields directly with no checks, so a setter can store a null or empty value
 * that the list constructor would have replaced.
 */
package binary.familynet;

import java.util.Date;

import netscape.util.Vector;

public class Member extends AsynchronouslySavable
{
	/**
	 * Each string profile field starts as "n", the same value the list constructor substitutes for
	 * a missing entry, so a field that is never filled reads as "n" rather than null.
	 */
	private String lastName = "n";
	private String firstName = "n";
	private String street = "n";
	private String city = "n";
	private String state = "n";
	private String zipcode = "n";
	private String phonenum = "n";
	private String userName = "n";
	private Date lastLogOffDate;
	private boolean activeOrNot = false;
	/**
	 * Stays -1 unless setID or the (int, String) constructor assigns it; groupID likewise stays -1
	 * until setGroupID.
	 */
	private int memberID = -1;
	private int groupID = -1;
	/**
	 * Null after the no-argument and two-argument constructors; only the list constructor and
	 * setPassword give it a Password.
	 */
	private Password thePassword;
	private String EmailString = "n";

	private String Province = "n";
	private String Country = "n";
	private String PostalCode = "n";
	private String BirthYear = "n";
	private String Education = "n";
	private String Marital = "n";
	private String Children = "n";
	private String Employment = "n";
	private String Job = "n";
	private String Income = "n";
	private String ComputerUse = "n";
	private String Sports = "n";
	private String Hobbies = "n";
	private String Other = "n";

	private String Gender = "n";

	/**
	 * Keeps this initializer only under the no-argument and two-argument constructors; the list
	 * constructor overwrites it with entry 21, even when that entry is null.
	 */
	private String DistTypeBrand = "BinaryLabs";

	//builds a member from the 22 entries of vToAddAccess, in the order read below
	public Member(Vector vToAddAccess)
	{
		// Precondition: the Vector needs at least 22 elements, each a String or null; a shorter
		// Vector makes elementAt fail, and any other element type makes the cast throw
		// ClassCastException.
		firstName = (String)vToAddAccess.elementAt(0);
		lastName = (String)vToAddAccess.elementAt(1);
		userName = (String)vToAddAccess.elementAt(2);
		EmailString = (String)vToAddAccess.elementAt(3);

		// Entry 4 is not kept as a string; a new Password is created and handed the raw text
		// through setNewPassword.
		thePassword = new Password();
		thePassword.setNewPassword((String)vToAddAccess.elementAt(4));

		// Entry 5 goes to zipcode, not PostalCode, so PostalCode stays "n" after this constructor.
		zipcode = (String)vToAddAccess.elementAt(5);
		Province = 	(String)vToAddAccess.elementAt(6);
		Country = (String)vToAddAccess.elementAt(7);
		BirthYear = (String)vToAddAccess.elementAt(8);
		Gender = (String)vToAddAccess.elementAt(9);

		state = (String)vToAddAccess.elementAt(10);
		Education = (String)vToAddAccess.elementAt(11);
		Marital = (String)vToAddAccess.elementAt(12);
		Children = (String)vToAddAccess.elementAt(13);
		Employment = (String)vToAddAccess.elementAt(14);
		Job  = (String)vToAddAccess.elementAt(15);
		Income = (String)vToAddAccess.elementAt(16);
		ComputerUse = (String)vToAddAccess.elementAt(17);
		Sports = (String)vToAddAccess.elementAt(18);
		Hobbies = (String)vToAddAccess.elementAt(19);
		Other = (String)vToAddAccess.elementAt(20);

		DistTypeBrand = (String)vToAddAccess.elementAt(21);


		//set defaults for null or empty strings
		if (firstName == null || firstName.equals(""))
			firstName = "n";
		// Only these six fields are normalized; the others, including the user name, country and
		// gender, keep whatever entry they received, null included. Example: an entry 0 of ""
		// becomes "n", while an entry 7 of "" leaves Country as "".
		if (lastName == null || lastName.equals(""))
			lastName = "n";
		if (EmailString == null || EmailString.equals(""))
			EmailString = "n";
		if (zipcode == null || zipcode.equals(""))
			zipcode = "n";
		if (Province == null || Province.equals(""))
			Province = "n";
		if (BirthYear == null || BirthYear.equals(""))
			BirthYear = "n";
	}

	/**
	 * Leaves every default in place: both IDs -1, the password and last log-off date null, and
	 * inactive.
	 */
	public Member()	{}


	/**
	 * Sets only the ID and user name; userName is stored as given, so it may be null here, unlike
	 * the "n" default.
	 */
	public Member(int memberID, String userName)
	{
		this.memberID = memberID;
		this.userName = userName;
	}

	public int getID()
	{
		return memberID;
	}

	public int getGroupID()
	{
		return groupID;
	}

	public boolean getActive()
	{
		return activeOrNot;
	}

	/**
	 * Returns the stored Date object itself, so changing it changes this member's value; null
	 * until setLastLogOff is called.
	 */
	public java.util.Date getLastLogOff()
	{
		return lastLogOffDate;
	}

	public String getLastName()
	{
		return lastName;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getEmail()
	{
		return EmailString;
	}

	public Password getPassword()
	{
		return thePassword;
	}

	public String getZip()
	{
		return zipcode;
	}

	public String getProvince()
	{
		return Province;
	}

	public String getCountry()
	{
		return Country;
	}

	public String getPostalCode()
	{
		return PostalCode;
	}

	public String getBirthYear()
	{
		return BirthYear;
	}

	public String getDistTypeBrand()
	{
		return DistTypeBrand;
	}

	public String getGender()
	{
		return Gender;
	}

	public String getState()
	{
		return state;
	}

	public String getEducation()
	{
		return Education;
	}

	public String getMarital()
	{
		return Marital;
	}

	public String getChildren()
	{
		return Children;
	}

	public String getEmployment()
	{
		return Employment;
	}

	public String getJob()
	{
		return Job;
	}

	public String getIncome()
	{
		return Income;
	}

	public String getComputerUse()
	{
		return ComputerUse;
	}

	public String getSports()
	{
		return Sports;
	}

	public String getHobbies()
	{
		return Hobbies;
	}

	public String getOther()
	{
		return Other;
	}

	public void setID(int memberID)
	{
		this.memberID = memberID;
	}

	public void setGroupID(int groupID)
	{
		this.groupID = groupID;
	}

	public void setActive(boolean activeOrNot)
	{
		this.activeOrNot = activeOrNot;
	}

	public void setLastLogOff(Date lastLogOffDate)
	{
		this.lastLogOffDate = lastLogOffDate;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public void setEmail(String email)
	{
		EmailString = email;
	}

	public void setPassword(Password thePassword)
	{
		this.thePassword = thePassword;
	}

	/**
	 * Writes the same field as setZip; PostalCode is separate and only setPostalCode changes it.
	 */
	public void setZipCode(String zipcode)
	{
		this.zipcode = zipcode;
	}

	public void setProvince(String province)
	{
		Province = province;
	}

	public void setCountry(String country)
	{
		Country = country;
	}

	public void setPostalCode(String postalCode)
	{
		PostalCode = postalCode;
	}

	public void setBirthYear(String birthYear)
	{
		BirthYear = birthYear;
	}

	public void setDistTypeBrand(String distTypeBrand)
	{
		DistTypeBrand = distTypeBrand;
	}

	public void setGender(String gender)
	{
		Gender = gender;
	}

	public void setZip(String zipcode)
	{
		this.zipcode = zipcode;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public void setEducation(String education)
	{
		Education = education;
	}

	public void setMarital(String marital)
	{
		Marital = marital;
	}

	public void setChildren(String children)
	{
		Children = children;
	}

	public void setEmployment(String employment)
	{
		Employment = employment;
	}

	public void setJob(String job)
	{
		Job = job;
	}

	public void setIncome(String income)
	{
		Income = income;
	}

	public void setComputerUse(String computerUse)
	{
		ComputerUse = computerUse;
	}

	public void setSports(String sports)
	{
		Sports = sports;
	}

	public void setHobbies(String hobbies)
	{
		Hobbies = hobbies;
	}

	public void setOther(String other)
	{
		Other = other;
	}

	public String toString()
	{
		// Example: memberID 5 with firstName "n" gives "memberID: 5 -  firstName: n", with the
		// double space taken from the literal.
		return new StringBuffer("memberID: ").append(String.valueOf(memberID)).append(" -  firstName: ").append(firstName).toString();
	}

}
