/*
 * Shows a dialog for inviting people by email to a group, built from fixed image panels, sender
 * and comment fields, a group popup and a growing list of address fields. The constructor lays
 * everything out and asks the "MemDirService" service for the current member, passing this dialog
 * as the receiver. The dialog is shown only when Notify hands back a Member and initializeDialog
 * fills the sender fields. Each Return in an address field calls addField to append another field.
 * The send button runs gatherData, which validates every address, builds an Email and writes it
 * through the same service; the dialog hides only when that write returns without an IOException.
 */
package binary.familynet;

import binary.exceptions.BinLabException;
import binary.fsi.FSIReceiver;
import binary.fsi.JarLoader;
import binary.fsi.Service;
import binary.fsi.ServiceRegistry;
import binary.updatermessages.BrandInfo;

import java.io.IOException;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.MouseEvent;
import netscape.application.Picture;
import netscape.application.Popup;
import netscape.application.Rect;
import netscape.application.ScrollBar;
import netscape.application.ScrollGroup;
import netscape.application.ScrollView;
import netscape.application.TextField;
import netscape.application.TextView;
import netscape.application.View;
import netscape.application.WindowOwner;
import netscape.util.Vector;

 public class InvitationDialog extends UIDialog implements FSIReceiver {

    private Bitmap backgroundImage;
    private ContainerView background;
    private ContainerView background1;
    private ContainerView background2;
    private ContainerView background3;
    private ContainerView background4;
    private ContainerView background5;
    private ContainerView background6;
    private ContainerView background7;
    private View thumbNailView;
    /**
     * Group list taken from GroupDirectory, read as repeating runs of four strings: ID, name,
     * size, maximum size. The popup loop and gatherData both index into it by those offsets.
     */
    private Vector groupVector;
    
    private FourStateButton okButton;
    private FourStateButton cancelButton;
    private ContainerView ToView;
    private ScrollGroup CommentScrollGroup;
    private ScrollView ToScrollGroup;
    private ScrollBar ToScrollBar;

    private TextField SenderNameField;
    private TextField SenderEmailField;
    private TextView CommentField;
    private ModalDialog RetrievingDialog;
    
    /**
     * Y offset of the newest address field inside ToView. It starts at 0 for the field built by
     * the constructor and grows by 16 in addField.
     */
    private int theY = 0;
    /**
     * Brand string sent with the Email. initializeDialog replaces it with the member's value, and
     * gatherData replaces it again with the BrandInfo brand just before sending.
     */
    private String distTypeBrand = "BinaryLabsVersion";
    Popup GroupPopup;

    public InvitationDialog(WindowOwner window) {
        super("Invitation to PeoplePost",
                100,
                100,
                600,
                423);
        setOwner(window);
        
        JarLoader loader = ((MainApp) Application.application()).getLoader();

		center();
        // ----------------------------------- JPEG Image Below
       
        backgroundImage = Picture.pictureFromImage(loader.getImage(
                "images/Main Screen/Desktop tiles/browntile.gif"));
        // Backdrop that owns every other view. The seven image panels below sit at fixed offsets
        // and take their size from their own bitmaps, so changing an image changes a panel's size
        // but not its position.
        background = new ContainerView(0, 0, 600, 400);
        background.setImage(backgroundImage);
        background.setImageDisplayStyle(2);
        background.setBorder(null);
        
        backgroundImage = Picture.pictureFromImage(loader.getImage(
                "images/Invitation Dialog/invitedialogue09a.gif"));
        background1 = new ContainerView(22, 6,
                backgroundImage.width(), backgroundImage.height());
        background1.setImage(backgroundImage);
        background1.setBorder(null);

        backgroundImage = Picture.pictureFromImage(loader.getImage(
                "images/Invitation Dialog/invitedialogue09b.gif"));
        background2 = new ContainerView(21, 34, backgroundImage.width(),
         backgroundImage.height());
        background2.setImage(backgroundImage);
        background2.setBorder(null);

        backgroundImage = Picture.pictureFromImage(loader.getImage(
                "images/Invitation Dialog/invitedialogue09c.gif"));
        background3 = new ContainerView(34, 99, backgroundImage.width(), 
        backgroundImage.height());
        background3.setImage(backgroundImage);
        background3.setBorder(null);

        backgroundImage = Picture.pictureFromImage(loader.getImage(
                "images/Invitation Dialog/invitedialogue09d.gif"));
        background4 = new ContainerView(51, 138,
                backgroundImage.width(), backgroundImage.height());
        background4.setImage(backgroundImage);
        background4.setBorder(null);
     
        backgroundImage = Picture.pictureFromImage(loader.getImage(
                "images/Invitation Dialog/invitedialogue09e.gif"));
        background5 = new ContainerView(302, 100,
                backgroundImage.width(), backgroundImage.height());
        background5.setImage(backgroundImage);
        background5.setBorder(null);
        
        backgroundImage = Picture.pictureFromImage(loader.getImage(
                "images/Invitation Dialog/invitedialogue09f.gif"));
        background6 = new ContainerView(34, 175,
                backgroundImage.width(), backgroundImage.height());
        background6.setImage(backgroundImage);
        background6.setBorder(null);
     
        backgroundImage = Picture.pictureFromImage(loader.getImage(
                "images/Invitation Dialog/invitedialogue09g.gif"));
        background7 = new ContainerView(21, 293,
                backgroundImage.width(), backgroundImage.height());
        background7.setImage(backgroundImage);
        background7.setBorder(null);
            

        //buttons
        Bitmap btnBitmap = Picture.pictureFromImage(loader.getImage(
                "images/Buttons/sendE.gif"));
        Picture altBtnBitmap = Picture.pictureFromImage(loader.getImage(
                "images/Buttons/sendS.gif"));
        Picture rollBtnBitmap = Picture.pictureFromImage(loader.getImage(
                "images/Buttons/sendR.gif"));
        Picture disBtnBitmap = Picture.pictureFromImage(loader.getImage(
                "images/Buttons/sendD.gif"));
        
         
        // The send button routes the command "send" to performCommand through its target; its four
        // bitmaps cover the normal, alternate, rollover and disabled states.
        okButton = new FourStateButton(389, 361, btnBitmap.width(), btnBitmap.height());
        
        okButton.setTarget(this);
        okButton.setCommand("send");
        okButton.setImage(btnBitmap);
        okButton.setAltImage(altBtnBitmap);
        okButton.setRolloverImage(rollBtnBitmap);
        okButton.setDisabledImage(disBtnBitmap);
        okButton.setTransparent(true);
        
        btnBitmap = Picture.pictureFromImage(loader.getImage(
                "images/Buttons/cancelE.gif"));
        altBtnBitmap = Picture.pictureFromImage(loader.getImage(
                "images/Buttons/cancelS.gif"));
        rollBtnBitmap = Picture.pictureFromImage(loader.getImage(
                "images/Buttons/cancelR.gif"));
        disBtnBitmap = Picture.pictureFromImage(loader.getImage(
                "images/Buttons/cancelD.gif"));
        
        cancelButton = new FourStateButton(489, 360, btnBitmap.width(), btnBitmap.height());
        
        cancelButton.setTarget(this);
        cancelButton.setCommand("Cancel");
        cancelButton.setImage(btnBitmap);
        cancelButton.setAltImage(altBtnBitmap);
        cancelButton.setRolloverImage(rollBtnBitmap);
        cancelButton.setDisabledImage(disBtnBitmap);
        cancelButton.setTransparent(true);

		SenderNameField = new TextField(78, 95, 213, 16);
		SenderNameField.setBorder(null);
        SenderNameField.setStringValue("sender name");
        SenderNameField.setBackgroundColor(Color.white);
        
		SenderEmailField = new TextField(78, 111, 213, 16);
		SenderEmailField.setBorder(null);
        SenderEmailField.setStringValue("sender email");

		CommentField = new TextView(34, 192, 517, 95);
		CommentField.setEditable(true);
		CommentField.setString("Type a text message here.");
		
		CommentScrollGroup = new ScrollGroup(34, 192, 537, 95);
		CommentScrollGroup.setHasVertScrollBar(true);
		CommentScrollGroup.setContentView(CommentField);
		CommentScrollGroup.setBackgroundColor(Color.white);

		MainApp MApp = (MainApp) Application.application();
		GroupDirectory MainGroupDirectory = MApp.getGroupDirectory();
  		// The vector is shared with the GroupDirectory rather than rebuilt here, so its ID, name,
  		// size, maximum layout decides what the popup shows.
  		groupVector = MainGroupDirectory.getGroups();
		
		int currentGroupID = MainGroupDirectory.getCurrentGroupID();
		int currentIndex = 0;
		
		GroupPopup = new Popup(358, 95, 213, 23);
		GroupPopup.setTarget(this);

        System.out.println(groupVector.toString());
        // x counts popup items before the current group's entry, and currentIndex takes that index.
        // With no match, the first item is selected.
        for(int i = 1, x = 0; i < groupVector.size(); i+=4){
        	// Example: with entries "5","Smiths","3","10","7","Jones","2","10" and current ID 7,
        	// the first pass raises x to 1, the second pass matches, and the popup selects "Jones"
        	// at index 1.
        	if(((String) groupVector.elementAt(i-1)).equals(new Integer(currentGroupID).toString() )) {
        		currentIndex = x;
  	       	} else {
  	       		x++;
  	       	}
        	GroupPopup.addItem((String) groupVector.elementAt(i), "GroupList");
        }
        GroupPopup.selectItemAt(currentIndex);

		ToView = new ContainerView(78, 131, 200, 16);
		ToView.setBorder(null);
		// Only the first address field, at y 0, is built here; every later one comes from addField
		// when Return is pressed in a field.
		TextField newField = new InvitationField(0, 0, 200, 16, this);
		newField.setStringValue("Type email addresses here.");
		ToView.addSubview(newField);
		//ScrollGroup
		ToScrollGroup = new ScrollView(78, 131, 196, 37);
		// The scroll bar stands to the right of the 196-wide scroll view rather than inside it,
		// and both are added to the backdrop separately.
		ToScrollBar = new ScrollBar(279, 131, 20, 37);
		ToScrollBar.setScrollableObject(ToScrollGroup);
		ToScrollGroup.addScrollBar(ToScrollBar);
		ToScrollGroup.setContentView(ToView);

		// Tab and back-tab cycle between the two sender fields only; address fields get their tab
		// targets in addField.
		SenderNameField.setTabField(SenderEmailField);
		SenderEmailField.setTabField(SenderNameField);
		SenderNameField.setBacktabField(SenderEmailField);
		SenderEmailField.setBacktabField(SenderNameField);
        
       addSubview(background);
       background.addSubview(background1);
       background.addSubview(background2);
       background.addSubview(background3);
       background.addSubview(background4);
       background.addSubview(background5);
       background.addSubview(background6);
       background.addSubview(background7);

 	   // Controls are added after the image panels, so they sit in front of them.
 	   background.addSubview(okButton);
       background.addSubview(cancelButton);
       background.addSubview(SenderNameField);
       background.addSubview(SenderEmailField);
       background.addSubview(CommentScrollGroup);
       background.addSubview(ToScrollGroup);
       background.addSubview(ToScrollBar);
       background.addSubview(GroupPopup);
       
       ToView.setFocusedView();  //sets the address container to the focused View
       
       //Displays the "Retrieving information . . ." dialog box
       RetrievingDialog = new ModalDialog("PeoplePost",
       		"Retrieving information . . .  one moment please.",
		    0);
       
        //Retrieves the member information from the Member Directory through the network
		try{

	       	// This Member is the object the service fills. The answer is expected later through
	       	// Notify, which either shows the dialog or reports the failure.
	       	Member mem = new Member();
	       	ServiceRegistry sRegistry = MApp.getServiceRegistry();
	       	int id = MainGroupDirectory.getCurrentMemberID();
	       	// Lookup uses the current member ID held in the GroupDirectory, passed both as an
	       	// Integer key and as a plain int.
	       	Service service = sRegistry.getServiceByName( "MemDirService" );
	       	int requestNum = sRegistry.getUniqueRequestNumber();
	       	service.getItemByID(requestNum, new Integer(id), mem, id, this);
	       	
		} catch( Throwable t2 ){
			//Hides the "Retrieving . . . " dialog box
			RetrievingDialog.stopAnimation();
			RetrievingDialog.hide();
			owner().windowDidHide(this); // this dialog will not show, so its owner may open another
			new ModalDialog("PeoplePost" +
				" Error",  "An error occurred while trying to connect to the " +
				"PeoplePost" + " database.", 1);
			t2.printStackTrace();
		}
    }




    /**
     * Send hides the dialog and shows a confirmation only when gatherData reports a successful
     * write. On any validation or write failure the dialog stays open with the user's input
     * intact. Cancel just hides it.
     */
    public void performCommand(String command, Object argument) {
        if (command.equals("send")) {
 	       if(gatherData()){
 	       	hide();
       	   	new ModalDialog("PeoplePost",
       			"Your Invitation(s) are being sent.",
			   	1);
 	       }
        }else if(command.equals("Cancel")){
			hide();
 		}
    }
    



    //adds a field one line below the previous field
    public void addField() {
		// Each new field goes 16 pixels below the previous one, matching the field height, so the
		// second field lands at y 16 and the third at y 32.
		theY = theY + 16;

		TextField newField = new InvitationField(0, theY, 200, 16, this);
		// Tab and back-tab from a new address field jump to the sender fields rather than to a
		// neighbouring address field.
		newField.setTabField(SenderNameField);
		newField.setBacktabField(SenderEmailField);
		ToView.addSubview(newField);
		// The content view grows to the bottom of the new field; with the third field at y 32 it
		// becomes 48 high. The scroll view then brings that strip into sight.
		ToView.sizeTo(191, theY + 16);
		ToScrollGroup.scrollRectToVisible(new Rect(0, theY, 200, 16));
		ToScrollGroup.draw();

		// The newest field is taken back from the subview list and given focus, so typing
		// continues in it.
		InvitationField curField = (InvitationField) ToView.subviews().lastElement();
		curField.setFocusedView();
		curField.startFocus();
	}

	/**
	 * Returns true only after the write call returns without an IOException. Returns false when no
	 * address field is filled, when any address or the sender email fails validation, or when the
	 * write throws.
	 */
	private boolean gatherData(){
		boolean sent = false;
		
		Vector allFields = ToView.subviews();
        String sender = SenderNameField.stringValue();
        String sendersEmailAddress = SenderEmailField.stringValue();
		java.util.Vector recipients = new java.util.Vector();
		String groupName = GroupPopup.selectedItem().title();
		
		String commentText = CommentField.string();
		// A null or empty comment becomes a single space, so the Email is always built with some
		// comment text.
		if (commentText == null || commentText.equals("")) {
			commentText = " ";
		}
		
		// The group ID is found by locating the selected name in the vector and stepping back one
		// entry. For "5","Smiths","3","10" with "Smiths" selected, index 1 gives ID "5".
		int selectedItem = groupVector.indexOf(GroupPopup.selectedItem().title());
		String groupID = (String) groupVector.elementAt(selectedItem -1);

	 	Vector subs = ToView.subviews();
	 	TextField curField;
	 	boolean firstOne = true;
	 	String str;
		for(int i = 0; i < subs.size(); i++) {	//collect the address typed into each field
			curField = (TextField) subs.elementAt(i);
			str = curField.stringValue();
			// Blank fields are skipped, so unused address lines do not block sending.
			if(str.length() > 0){
				if(isValidEmailAddress(str)){
					recipients.addElement(str);
				} else {
					firstOne = false;
					// The first invalid address has already shown its own error dialog. Pushing i
					// past the end stops the loop there, so only one error appears and nothing is
					// sent.
					i = subs.size();
				}
			}
		}
		
		// The sender email is checked only when every recipient passed, again keeping to a single
		// error dialog.
		if(firstOne && !isValidEmailAddress(SenderEmailField.stringValue())){
			firstOne = false;
		}

		// Sending needs at least one recipient and no failed check.
		if(recipients.size() > 0 && firstOne) {

	   	//the following retrieves the distribution brand
			distTypeBrand = new BrandInfo().brand();
	    	
		    // The group ID string is parsed to an int here, and the brand just read from BrandInfo
		    // takes the place of the one copied from the member.
		    Email emailMessage = new Email(sender, sendersEmailAddress, recipients,
		    	commentText, (new Integer(groupID)).intValue(), groupName, distTypeBrand);
		    	
			MainApp mApp = ((MainApp) Application.application());
			ServiceRegistry sm = mApp.getServiceRegistry();

			Service service = sm.getServiceByName("MemDirService");

			// An IOException leaves sent false, tells the user, and the dialog stays open.
			try{
				// The write goes to the same member directory service used for the lookup, under
				// the registry's current member ID.
				service.writeData(sm.getUniqueRequestNumber(), emailMessage,
						sm.getCurrentMember().getID(), this);
				sent=true;
			}catch(IOException ioe){
				new ModalDialog("Invitation", "An error occurred while sending your invitation(s).", 1);
			}
			
		}
	return sent;

}


    /*
     *     This function checks against typical invalid Email addresses,
     *     
     *     and returns true if valid and false if invalid.
     */
    private boolean isValidEmailAddress(String email){
    	boolean success = true;
    	String problem = "";
    	
	    // Checks run in order and stop at the first failure, so only one problem is reported. "@"
	    // alone gets the second message, "@a" the third, "a@" the fourth and "a@b@c" the fifth. A
	    // comma is caught only when the '@' checks all pass.
	    if(email.indexOf("@") == -1) {
		    problem = "An Email address must contain an '@' character.";
	    	success = false;
		}
		else if (email.indexOf("@") == 0 && email.length() == 1){
			problem = "An Email address must contain more than just an '@' character.";
	    	success = false;
		}
		else if (email.indexOf("@") == 0){
			problem = "The first character of an Email address cannot be an '@' character.";
	    	success = false;
		}
		else if (email.indexOf("@") == (email.length()-1)){
			problem = "The last character of an Email address cannot be an '@' character.";
	    	success = false;
		}
		else if (email.indexOf("@") != email.lastIndexOf("@")){
			problem = "There can only be one '@' character in an Email address.";
	    	success = false;
		}
		else if (email.indexOf(",") != -1){
			problem = "Email addresses cannot contain commas.";
	    	success = false;
		}

		// Every failure shows its own modal dialog, so callers do not report invalid addresses
		// themselves.
		if (!success){
			new ModalDialog("Invitation",
			"The Email address '" + email + "' is invalid.\n\n" + problem,
			1);
		}
        return success;
    }

    public void mouseUp(MouseEvent e) {
        // Any mouse release inside the dialog marks it for redrawing.
        setDirty(true);
    }

        public boolean isReceptive() {
        return true;
    }




    /**
     * Callback for the service request started in the constructor. A Member fills and shows the
     * dialog, and an Integer is ignored. Any other non-null object hides the retrieving dialog,
     * tells the owner the window is gone and shows an error. A null only prints a line.
     */
    public void Notify(int id,String name, Object obj){

		if( obj instanceof Member ){
			initializeDialog( (Member) obj );
		} else if ( obj instanceof Integer ){
			//do nothing for now
		} else if( obj instanceof Exception && !(obj instanceof BinLabException) ){
			//Hides the "Retrieving . . . " dialog box
			RetrievingDialog.hide();
			owner().windowDidHide(this);
			new ModalDialog("Invitation", "An error occurred" +
				" while trying to connect to the database.", 1);
	    } else {
	    	if( obj == null){
				System.out.println("NULL");
			} else if ( obj instanceof BinLabException) {
				int problem = ((BinLabException) obj).getStatus();
				// Status 1027 has its own message; other statuses get the general one.
				RetrievingDialog.hide();
				owner().windowDidHide(this);
				if (problem == 1027) {
					new ModalDialog("Invitation",
						"Could not connect to the Email server.",
						1);
				} else {
					new ModalDialog("Invitation", "An error occurred" +
						" while trying to connect to the database.", 1);
				}
			} else {
				//Hides the "Retrieving . . . " dialog box
				RetrievingDialog.hide();
				owner().windowDidHide(this);
				new ModalDialog("PeoplePost" +
					" Error",  "An error occurred" +
			   		" while getting your user information from the database.",
					1);
			}
		}
    }

	/**
	 * Copies the member's name, email and brand into the dialog, then swaps the retrieving dialog
	 * for this one. No other method here calls show.
	 */
	private void initializeDialog(Member user){
		
		SenderNameField.setStringValue(user.getFirstName() + " " + user.getLastName());
		SenderEmailField.setStringValue(user.getEmail());
		distTypeBrand = user.getDistTypeBrand();
		RetrievingDialog.hide();
		show();
	}

}
