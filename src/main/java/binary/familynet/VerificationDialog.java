package binary.familynet;

import binary.DBConnect.IPInfo;
import binary.fsi.FSIReceiver;
import binary.fsi.JarLoader;
import binary.fsi.Service;
import binary.fsi.ServiceRegistry;
import binary.security.ClientLogon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.Button;
import netscape.application.ClickThruContainerView;
import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.ListItem;
import netscape.application.ListView;
import netscape.application.MouseEvent;
import netscape.application.Picture;
import netscape.application.Rect;
import netscape.application.ScrollGroup;
import netscape.application.Target;
import netscape.util.Vector;

class VerificationDialog extends UIDialog implements FSIReceiver, Target
{
	private MainScreen          owner;

	private Member              theLogonMember = null; // need this temporarily during the logon sequence
	
  private ContainerView     background;
  private ContainerView     background1;
  private ContainerView     background2;
  private ContainerView     background3;
  private ContainerView     background4;
  private Bitmap            backgroundImage;
  private FourStateButton   okButton;
  private FourStateButton   cancelButton;
  private FourStateButton   NewMemberButton;
  private FourStateButton   PrevNamesButton;
  private LimitedTextField  UserNameText;
	private LimitedTextField  PasswordText;
  private ListView          UserNameList;
  private ScrollGroup       UserscrollGroup;
  private boolean           UserNameActive = false;           // User Name Active flag (show name list flag)
  private Vector            UserVector;                       // Previous User versus Scrolllist source
	private Button            SavePswdCheck;                    // check box to save password
	private ModalDialog       messageDialog;                    // dialog to display messages (like "wait a moment" msg)
	private int								memberID;

	//********************************************************************************************
	//***** Constructor
	//********************************************************************************************

  VerificationDialog(MainScreen owner, int xoff,int yoff) {
    super("PeoplePost Sign On",xoff,yoff,402,308);

		JarLoader jl = ((MainApp) Application.application()).getLoader();
    
    this.owner = owner;

    backgroundImage = Picture.pictureFromImage(jl.getImage("images/Main Screen/Desktop tiles/browntile.gif"));
    background = new ClickThruContainerView(0,0,402,308);
    background.setImage(backgroundImage);
    background.setImageDisplayStyle(2);
    background.setBorder(null);

    backgroundImage = Picture.pictureFromImage(jl.getImage("images/Verification Dialog/signonwin17a.gif"));
    background1 = new ContainerView(19,15,backgroundImage.width(),backgroundImage.height());
    background1.setImage(backgroundImage);
    background1.setBorder(null);

    backgroundImage = Picture.pictureFromImage(jl.getImage("images/Verification Dialog/signonwin17b.gif"));
    background2 = new ContainerView(45,102,backgroundImage.width(),backgroundImage.height());
    background2.setImage(backgroundImage);
    background2.setBorder(null);

    backgroundImage = Picture.pictureFromImage(jl.getImage("images/Verification Dialog/signonwin17c.gif"));
    background3 = new ContainerView(56,192,backgroundImage.width(),backgroundImage.height());
    background3.setImage(backgroundImage);
    background3.setBorder(null);

    backgroundImage = Picture.pictureFromImage(jl.getImage("images/Verification Dialog/signonwin17d.gif"));
    background4 = new ContainerView(142,213,backgroundImage.width(),backgroundImage.height());
    background4.setImage(backgroundImage);
    background4.setBorder(null);

    Bitmap okEImage= Picture.pictureFromImage(jl.getImage("images/Buttons/signonE.gif"));
    Picture okSImage= Picture.pictureFromImage(jl.getImage("images/Buttons/signonS.gif"));
    Picture okRImage= Picture.pictureFromImage(jl.getImage("images/Buttons/signonR.gif"));
    Picture okDImage= Picture.pictureFromImage(jl.getImage("images/Buttons/signonD.gif"));

    okButton = new FourStateButton(234,247,okEImage.width(),okEImage.height());
    okButton.setTarget(this);
    okButton.setCommand("Ok");
    okButton.setImage(okEImage);
    okButton.setAltImage(okSImage);
    okButton.setRolloverImage(okRImage);
    okButton.setDisabledImage(okDImage);
    okButton.setTransparent(true);

    Bitmap cancelEImage= Picture.pictureFromImage(jl.getImage("images/Buttons/quitE.gif"));
    Picture cancelSImage= Picture.pictureFromImage(jl.getImage("images/Buttons/quitS.gif"));
    Picture cancelRImage= Picture.pictureFromImage(jl.getImage("images/Buttons/quitR.gif"));
    Picture cancelDImage= Picture.pictureFromImage(jl.getImage("images/Buttons/quitD.gif"));

    cancelButton = new FourStateButton(321,247,cancelEImage.width(),cancelEImage.height());
    cancelButton.setTarget(this);
    cancelButton.setCommand("Cancel");
    cancelButton.setImage(cancelEImage);
    cancelButton.setAltImage(cancelSImage);
    cancelButton.setRolloverImage(cancelRImage);
    cancelButton.setDisabledImage(cancelDImage);
    cancelButton.setTransparent(true);

    Bitmap newMemberEImage= Picture.pictureFromImage(jl.getImage("images/Buttons/newmemberE.gif"));
    Picture newMemberSImage= Picture.pictureFromImage(jl.getImage("images/Buttons/newmemberS.gif"));
    Picture newMemberRImage= Picture.pictureFromImage(jl.getImage("images/Buttons/newmemberR.gif"));
    Picture newMemberDImage= Picture.pictureFromImage(jl.getImage("images/Buttons/newmemberD.gif"));

    NewMemberButton = new FourStateButton(30,247,newMemberEImage.width(),newMemberEImage.height());
    NewMemberButton.setTarget(this);
    NewMemberButton.setCommand("NewMember");
    NewMemberButton.setImage(newMemberEImage);
    NewMemberButton.setAltImage(newMemberSImage);
    NewMemberButton.setRolloverImage(newMemberRImage);
    NewMemberButton.setDisabledImage(newMemberDImage);
    NewMemberButton.setTransparent(true);

    UserNameText = new LimitedTextField(124,99,262,18,50);
    PasswordText = new LimitedTextField(124,190,262,18,20);
		PasswordText.setDrawableCharacter('*');

    UserNameText.setTabField(PasswordText);
    PasswordText.setTabField(UserNameText);
    UserNameText.setBacktabField(PasswordText);
    PasswordText.setBacktabField(UserNameText);

    Bitmap prevNamesEImage = Picture.pictureFromImage(jl.getImage("images/Buttons/prevnameE.gif"));
    Picture prevNamesSImage = Picture.pictureFromImage(jl.getImage("images/Buttons/prevnameS.gif"));
    Picture prevNamesRImage = Picture.pictureFromImage(jl.getImage("images/Buttons/prevnameR.gif"));
    Picture prevNamesDImage = Picture.pictureFromImage(jl.getImage("images/Buttons/prevnameD.gif"));
    PrevNamesButton = new FourStateButton(10,116,prevNamesEImage.width(),prevNamesEImage.height());
    PrevNamesButton.setTarget(this);
    PrevNamesButton.setCommand("PrevName");
    PrevNamesButton.setImage(prevNamesEImage);
    PrevNamesButton.setAltImage(prevNamesSImage);
    PrevNamesButton.setRolloverImage(prevNamesRImage);
    PrevNamesButton.setDisabledImage(prevNamesDImage);
    PrevNamesButton.setTransparent(true);

      UserNameList = new ListView(124,119,262,300);
    UserNameList.setTarget(this);
    UserNameList.setVertResizeInstruction(4);
    UserNameList.setHorizResizeInstruction(2);
    UserVector = fileToVector("./javalib");
    for (int i = 0; i < UserVector.size(); i += 2)
    {
      if (!((String) UserVector.elementAt(i)).trim().equals(""))
      {
        ListItem line = new ListItem();
        line.setTitle((String) UserVector.elementAt(i));
        line.setCommand("UserList");
        line.setSelectedColor(Color.white);
        UserNameList.addItem(line);
      }
    }
    UserNameList.sizeTo(262,UserNameList.minSize().height);

    // the scroll group starts off-screen; doUserName() moves it into view
    UserscrollGroup = new ScrollGroup(1124,119,262,53);
    UserscrollGroup.setHasVertScrollBar(true);
    UserscrollGroup.setContentView(UserNameList);
    SavePswdCheck= Button.createCheckButton(124,212,15,15);
    SavePswdCheck.setTarget(this);
    SavePswdCheck.setCommand("SavePswdCheck");

    setFields((String) UserVector.elementAt(0),(String) UserVector.elementAt(1));    
    if (PasswordText.stringValue().length() > 3)
      SavePswdCheck.setState(true);

    background.addSubview(background1);
    background.addSubview(background2);
    background.addSubview(background3);
    background.addSubview(background4);
    background.addSubview(UserNameText);
    background.addSubview(PrevNamesButton);
    background.addSubview(UserscrollGroup);
    background.addSubview(PasswordText);
    background.addSubview(NewMemberButton);
    background.addSubview(okButton);
    background.addSubview(cancelButton);
    background.addSubview(SavePswdCheck);

    addSubview(background);

    startFocus();
    setFocusedView();
    UserNameText.setEditable(true);
    UserNameText.setFocusedView();
    
    show();
    
    File f = new File("./javalib");
    
    if (!f.exists())
    	new NewMemberDialog(this);
    
    
    UserNameText.startFocus();    
  }

  public void performCommand(String command, Object arg) 
  {
    if (command.equals("Cancel")) 
      new YesNoDialog("Quit PeoplePost", "Are you sure you want to quit?", this, "quitYes");
    else if (command.equals("Ok")) 
    {
    	// Try and sign on
    	signOn();
    }
    else if (command.equals("NewMember"))
    {
      enableButtons(false);
			new NewMemberDialog(this);
    }
    else if (command.equals("UserList")) 
    {
      if (UserNameList.count() > 0) 
      {
        UserNameText.setStringValue(UserNameList.selectedItem().title());
				int index = UserNameList.selectedIndex(); // restore the password too
				String pswd = (String) UserVector.elementAt(index * 2 + 1);

				PasswordText.setStringValue(pswd);

				if (PasswordText.stringValue().length() > 3)
          SavePswdCheck.setState(true);
				else
        	SavePswdCheck.setState(false);
      }
      doUserName();
    } 
    else if (command.equals("PrevName")) 
    {
      doUserName();
    } 
    else if (command.equals("quitYes")) 
    {
      hide();
      owner.performCommand("quitYes",owner);
    }
  }

  private void signOn()
  {
		// first disable the main buttons then create a dialog to stop user interaction
    enableButtons(false);
		messageDialog = new ModalDialog("Sign On", "Please wait one moment...\n establishing a secure connection.", 0);

 		// now setup the member for the Authentication Server
		String ipAddress = IPInfo.getAuthenticationServerIPAddress();
		int portNumber = 4096;
    MainApp app = (MainApp) Application.application();

		ClientLogon logon = new ClientLogon(ipAddress, portNumber);
		int logonRetVal = logon.performLogon(UserNameText.stringValue(), PasswordText.stringValue());
		memberID = logon.getMemberID();
    
    if (logonRetVal == 0)
    {
    	// we were able to sign on, so now get the Group directory
    	messageDialog.changeMessage("Please wait one moment...\n retrieving your group information.");
  		theLogonMember = new Member();
  		GroupDirectory directory = new GroupDirectory();
  		ServiceRegistry servreg = app.getServiceRegistry();
  		Service servobj = servreg.getServiceByName("MemDirService");

	  	try 
  		{
    		servobj.getItemByID(servreg.getUniqueRequestNumber(), theLogonMember, directory, memberID, this);
  		}
  		catch (Throwable e) 
  		{
    			e.printStackTrace();
    			// no reply will come, so fail as a failed reply does
    			Notify(0, "MemDirService", e);
  		}
    }
    else
    {
    	messageDialog.stopAnimation();
    	messageDialog.hide();
    	
    	// tell the user why the logon process failed
    	switch (logonRetVal)
    	{
	   		case 202:
					new ModalDialog("Password Verification", "Sorry, unable to connect to the PeoplePost database.", 1);	    		
	    		break;
	    	case 823:
					new ModalDialog("Password Verification", "Sorry, unable to sign on with that Username / Password combination.", 1);	    		
	    		break;
	    	case 1061:
	    	case 1202:
					new ModalDialog("Password Verification", "Sorry, that user is already logged on.  (" + logonRetVal + ")", 1);	    		
	    		break;
	    	case 1217:
	    		new ModalDialog("Password Verification", "Sorry, could not create a secure connection.  (" + logonRetVal + ")", 1);	    		
	    		break;
	    	case 1212:
		    case 1213:
	    		new ModalDialog("Password Verification", "Sorry, an error occurred while connecting to the server. (Error code = " + logonRetVal + ")", 1);	    		
	    		break;   
	    	case 1210:
	    	case 1211:
	    		new ModalDialog("Password Verification", "Unable to connect to the server.  Please verify that you are connected to the Internet.  (" + logonRetVal + ")", 1);	    		
	    		break;   
	    	case 1206:
				new ModalDialog("Password Verification", "The server is unavailable.  Please try again later.", 1);	    		
	    		break;
	    	default:
					System.err.println("Log on security error code returned = " + logonRetVal);
					new ModalDialog("Password Verification", "Unknown error ... could not create a secure connection.  (Error Code = " + logonRetVal + ")", 1);	    		
	    		break;
    	}
   		
    	// Re-enable all controls
   		enableButtons(true);
    }
  }
  
  // Notify is the method that is called with the results from trying
  // to retrieve a Group Directory
  
  public void Notify(int requestID, String message, Object data)
  {
		messageDialog.hide(); // close the message dialog now
		       
  	boolean successful = false;
  	
  	if (data instanceof Exception) 
  	{
  	  	// print the exception to stderr, then tell the user that there was a problem
     	System.err.println(" ");
    	System.err.println("got an exception back from the OMP");
    	System.err.println(((Exception) data).getMessage());
      ((Exception) data).printStackTrace();
    	System.err.println(" ");
  	}
		else if (data instanceof GroupDirectory)
  	{
  		// handle the data being sent back, which will be the group directory
    	MainApp app = (MainApp) Application.application();
  		GroupDirectory tempgroup = (GroupDirectory) data;

			tempgroup.setCurrentMemberID(memberID);  			
  		app.setGroupDirectory(tempgroup);
  		
			Member currMem = new Member();
			currMem.setID(memberID);

			Vector members = new Vector();
			members.addElement(currMem);
		
			MemberDirectory tempMemDir = new MemberDirectory(members);
      ServiceRegistry servreg = app.getServiceRegistry();
      tempMemDir.setCurrentMember(tempMemDir.getMember(memberID));
      tempMemDir.setGroupID(memberID);
			servreg.setMemberDirectory(tempMemDir);

			updateUsersFile();
    	hide();  			
  		successful = true; // set successful flag to true, since we got here
			owner.VerificationStatus(true, tempgroup);
  	}
  	else if(data instanceof Integer)
		{
			// the group directory retrieval failed for some reason, get the reason then print
			// it to stderr
			Integer i = (Integer) data;
			System.err.println("Log on notify error code returned = " + i.intValue());
		}
		
		// if the retrieval failed, tell the user and re-enable all controls
		if(!successful)
		{
			// display an error dialog
			new ModalDialog("Password Verification", "Unable to retrieve your group information.", 1);	    		

			// re-enable controls
			enableButtons(true);
		}

	}

	//********************************************************************************************
	//***** isReceptive - always accept notify() calls
	//********************************************************************************************
	
	public boolean isReceptive()
	{
		return true;		
	}

	//********************************************************************************************
	//***** Other methods
	//********************************************************************************************
	
  public void doUserName() 
  {
    if (UserNameActive) 
    {
      UserscrollGroup.moveTo(1124,119);
      UserNameActive = false;
      draw(new Rect(124,119,265, 75));
    } 
    else 
    {
      UserscrollGroup.moveTo(124,119);
      UserNameActive = true;
      draw(new Rect(124,119,265, 75));
    }
  }
  
  public boolean mouseDown(MouseEvent e) 
  {
    UserNameActive = true;  // force active flag so doUserName() hides the name list
		doUserName();
    super.mouseDown(e);
    return false;
  }
  
  public void mouseUp(MouseEvent e) 
  {
    UserNameActive = true;  // force active flag so doUserName() hides the name list
		doUserName();
    super.mouseUp(e);
  }

  private Vector fileToVector(String filePath) 
  {
    /**
    * This method reads a file and returns a Vector with its contents.
    * Each byte is shifted down by 20 and entries are separated by byte 62.
    * If the file cannot be found, a vector with "No Previous Users" and ""
    * is returned; a read error appends "None" and "".
    */

    boolean done=false;
    int data =0;
    String tempString = "";
    Vector tempVector = new Vector();
    File file = new File(filePath);
    FileInputStream infile = null;

    try
    {
      infile = new FileInputStream(file);
    }
    catch (IOException e) 
    {
      System.err.println("File = "+filePath+" not found.");
    }

    if (file.isFile()) 
    {
      while (!done) 
      {
        try 
        {
          data=infile.read();
        } 
        catch(IOException e) 
        {
          System.err.println("Error reading file = "+filePath);
          tempVector.addElement("None");
          tempVector.addElement("");
          data = -1;
        }
        switch (data) 
        {
          case -1 :
            done=true;
            break;
          case 62 :
            tempVector.addElement(tempString);
            tempString="";
            break;
          default :
            data-=20;
            tempString=tempString+(char)data;
        }
      }
      try 
      {
        infile.close();
      } 
      catch(IOException e) 
      {
        System.err.println("Error closing file = "+filePath);
      }
    } 
    else 
    {
      tempVector.addElement("No Previous Users");
      tempVector.addElement("");
    }
    return tempVector;
  }

  private void writeFile(String filePath, String contents) 
  {
    /**
    * This method writes a file or if the file does not exist, it creates it
    * from the passed String data, shifting each byte up by 20.
    */

    byte[] bytes = new byte[contents.length()];
    int data = 0;

    contents.getBytes(0, bytes.length, bytes, 0);

    try (OutputStream outfile = new FileOutputStream(filePath))
    {
      for (int i=0; i<bytes.length; i++) 
      {
        data = (int) bytes[i] +20;
        outfile.write(data);
      }
    }
    catch (IOException e) 
    {
      System.err.println("Error writing file = "+filePath);
    }
  }

  public void setFields(String userName, String password)
  {
    UserNameText.setStringValue(userName);
    PasswordText.setStringValue(password);
    setDirty(true);
  }

	// following method updates the user file when the user signs on
  private void updateUsersFile() 
  {
		int doWrite = 0, found = 0;
		String savedUser = UserNameText.stringValue(); // the name as the list holds it
 		// find if the user is in the current name vector
    for (int i = 0; i < UserVector.size(); i += 2) 
    {
			String tempuser = (String) UserVector.elementAt(i);

      if (tempuser.equalsIgnoreCase(UserNameText.stringValue()))
      {
      	found = 1;
      	savedUser = tempuser;
        // found a matching user - one that matches what was passed in in user text field
        String temppswd = (String) UserVector.elementAt(i + 1);
        UserVector.removeElementAt(i + 1);
        UserVector.removeElementAt(i);                                
        
        UserVector.insertElementAt(temppswd, 0);
        UserVector.insertElementAt(tempuser, 0);
				doWrite = 1;
      } // end if equalsIgnoreCase     
    } // end for 
    
    if (found == 0  && !UserNameText.stringValue().trim().equals("")) 
    {
      // then the user text file did not contain this user, so we must add it to the beginning of the vector
			// and if it wasn't empty
      UserVector.insertElementAt("", 0);
      UserVector.insertElementAt(UserNameText.stringValue(), 0);
			doWrite = 1;
    }    
    	    
    if (SavePswdCheck.state()) 
    {
      // the signon password save box is checked, so let's make sure we write the password to the file
			if (UserVector.indexOf(savedUser) != -1) 
      {
				int index = UserVector.indexOf(savedUser);
				UserVector.setElementAt(PasswordText.stringValue(), index + 1);
				doWrite = 1;
			} // end if
    } 
    else 
    {
      // password save box is off, so let's not save our password
			if (UserVector.indexOf(savedUser) != -1) 
      {
				int index = UserVector.indexOf(savedUser);
				UserVector.setElementAt("", index + 1);
				doWrite = 1;
			} // end if
    } // end if savePswdCheck.state()

    if (doWrite != 0) 
    {
			// then we need to write our file out now
			String contents = "";

			for (int i = 0; i < UserVector.size(); i++)
			{
				String tempval = (String) UserVector.elementAt(i);
	
				if (!tempval.equals("No Previous Users"))
					contents += tempval + "*";                            
			}
	    writeFile("./javalib", contents);
		}
  }
  
  // enable/disable the dialogs main controls (so we can wait for logon)
  public void enableButtons(boolean show)
  {
      okButton.setEnabled(show);
      cancelButton.setEnabled(show);
      NewMemberButton.setEnabled(show);
      PrevNamesButton.setEnabled(show);
      SavePswdCheck.setEnabled(show);
      UserNameText.setEditable(show);
      PasswordText.setEditable(show);
  }
      
}
