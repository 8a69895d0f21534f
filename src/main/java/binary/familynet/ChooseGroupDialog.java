/*
 * Dialog that lets the user pick, create, join or delete a family group, then switches the
 * application to the chosen group. The groups come from the group directory as a flat vector with
 * four entries per group: ID, name, then two more values. The list shows only the names, and each
 * action maps a selected name back to its ID by finding the name and stepping back one slot.
 * Pressing Ok disables the buttons and asks the member-directory service for the chosen group. The
 * answer comes back through Notify, which commits the new group and reports to the MainScreen
 * owner, or puts the buttons back on failure. addGroup and deleteGroup keep the list, the vector
 * and the application's group directory in step.
 */
package binary.familynet;

import binary.exceptions.BinLabException;
import binary.fsi.FSIReceiver;
import binary.fsi.JarLoader;
import binary.fsi.Service;
import binary.fsi.ServiceRegistry;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.ListItem;
import netscape.application.ListView;
import netscape.application.Picture;
import netscape.application.Rect;
import netscape.application.ScrollGroup;
import netscape.application.Target;
import netscape.application.WindowOwner;
import netscape.util.Vector;

class ChooseGroupDialog extends UIDialog implements FSIReceiver, Target {

    private MainScreen owner;
    private Bitmap backgroundImage;
    ContainerView theBackground;
    ContainerView theBackground1;
    private FourStateButton okButton;
    private FourStateButton cancelButton;
    private FourStateButton deleteButton;
    private FourStateButton createButton;
    private FourStateButton joinButton;

    /**
     * True when the dialog is shown as part of starting up; in that mode Cancel stays disabled,
     * except after a duplicate-logon reply.
     */
    private boolean atStart;
    /**
     * Set when the directory had no groups at all; together with atStart it selects the alternate
     * background and the getting-started dialog.
     */
    private boolean newUser = false;

    /**
     * Flat list of four entries per group, ID first and name second, e.g.
     * ["7","Smiths","0","2000000","9","Jones",…]; it is shared with the application's group
     * directory by addGroup and deleteGroup.
     */
    private Vector groupVector;
    private ListView groupList;
    private ListView usedList;
    private ScrollGroup theScrollGroup;

    private GroupDirectory theGroupDirectory ;

    /**
     * Name selected when Ok was pressed; Notify uses it to find the group ID once the service
     * replies.
     */
    private String newGroupName;

    ChooseGroupDialog(MainScreen mainScreen, GroupDirectory directory, boolean firstTime, WindowOwner windowOwner) {
        // The three-argument constructor shows the dialog, so the window owner is set only after
        // it is already visible.
        this(mainScreen,directory,firstTime);
        setOwner(windowOwner);
    }

    ChooseGroupDialog(MainScreen mainScreen, GroupDirectory directory, boolean firstTime) {
        super("Choose a Group", 100, 100, 346, 238);
        ListItem                   tempItem;
        JarLoader                  theLoader;

        // set up the JarLoader
        theLoader = ((MainApp)(Application.application())).getLoader();
        // store the parent object
        owner = mainScreen;

        // Centers the dialog before any views are added.
        center();

        theGroupDirectory = directory;
        atStart=firstTime;

        theBackground = new ContainerView(0,0,346,218);
        backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Main Screen/Desktop tiles/browntile.gif"));
        theBackground.setImage(backgroundImage);
        theBackground.setImageDisplayStyle(2);
        theBackground.setBorder(null);

        backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Choose Group/choosegroupwin02a.gif"));
        theBackground1 = new ContainerView(10,5,backgroundImage.width(),backgroundImage.height());
        theBackground1.setImage(backgroundImage);
        theBackground1.setBorder(null);

        Bitmap theBitmap = Picture.pictureFromImage(theLoader.getImage("images/Buttons/enterE.gif"));
        Picture thePicture1 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/enterS.gif"));
        Picture thePicture2 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/enterD.gif"));
        Picture thePicture3 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/enterR.gif"));
        okButton = new FourStateButton(210,176,theBitmap.width(),theBitmap.height());
        okButton.setTarget(this);
        okButton.setCommand("Ok");
        okButton.setImage(theBitmap);
        okButton.setAltImage(thePicture1);
        okButton.setDisabledImage(thePicture2);
        okButton.setRolloverImage(thePicture3);
        okButton.setTransparent(true);

        theBitmap = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelE.gif"));
        thePicture1 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelS.gif"));
        thePicture2 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelD.gif"));
        thePicture3 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/cancelR.gif"));
        cancelButton = new FourStateButton(270,176,theBitmap.width(),theBitmap.height());
        cancelButton.setTarget(this);
        cancelButton.setCommand("Cancel");
        cancelButton.setImage(theBitmap);
        cancelButton.setAltImage(thePicture1);
        cancelButton.setDisabledImage(thePicture2);
        cancelButton.setRolloverImage(thePicture3);
        cancelButton.setTransparent(true);
        if (atStart) {
            // At start-up the user must end up in a group, so Cancel is disabled.
            cancelButton.setEnabled(false);
        }
        theBitmap = Picture.pictureFromImage(theLoader.getImage("images/Buttons/deleteE.gif"));
        thePicture1 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/deleteS.gif"));
        thePicture2 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/deleteR.gif"));
        thePicture3 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/deleteD.gif"));
        deleteButton = new FourStateButton(7,176,theBitmap.width(),theBitmap.height());
        deleteButton.setTarget(this);
        deleteButton.setCommand("Delete");
        deleteButton.setImage(theBitmap);
        deleteButton.setAltImage(thePicture1);
        deleteButton.setRolloverImage(thePicture2);
        deleteButton.setDisabledImage(thePicture3);
        deleteButton.setTransparent(true);

        theBitmap = Picture.pictureFromImage(theLoader.getImage("images/Buttons/createE.gif"));
        thePicture1 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/createS.gif"));
        thePicture2 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/createR.gif"));
        thePicture3 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/createD.gif"));
        createButton = new FourStateButton(78,176,theBitmap.width(),theBitmap.height());
        createButton.setTarget(this);
        createButton.setCommand("Create");
        createButton.setImage(theBitmap);
        createButton.setAltImage(thePicture1);
        createButton.setRolloverImage(thePicture2);
        createButton.setDisabledImage(thePicture3);
        createButton.setTransparent(true);

        theBitmap = Picture.pictureFromImage(theLoader.getImage("images/Buttons/joinE.gif"));
        thePicture1 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/joinS.gif"));
        thePicture2 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/joinR.gif"));
        thePicture3 = Picture.pictureFromImage(theLoader.getImage("images/Buttons/joinD.gif"));
        joinButton = new FourStateButton(157,176,theBitmap.width(),theBitmap.height());
        joinButton.setTarget(this);
        joinButton.setCommand("Join");
        joinButton.setImage(theBitmap);
        joinButton.setAltImage(thePicture1);
        joinButton.setRolloverImage(thePicture2);
        joinButton.setDisabledImage(thePicture3);
        joinButton.setTransparent(true);

        // The height of 300 is only a start; after the rows are added, the list is resized to fit
        // them, and the 90-pixel ScrollGroup below scrolls it.
        groupList = new ListView(12,74,317,300);
        groupList.setTarget(this);
        groupList.setVertResizeInstruction(4);
        groupList.setHorizResizeInstruction(2);
        // Double-clicking a row sends the same "Ok" command as the enter button.
        groupList.setDoubleCommand("Ok");

        // the group vector holds four entries per group, the name being the second
        groupVector = theGroupDirectory.getGroups();
        // Starting at 1 and stepping by 4 visits only the name slots; for a vector of 8 entries,
        // that is indices 1 and 5.
        for(int i=1;i< groupVector.size();i+=4) {
            tempItem = new ListItem();
            tempItem.setTitle((String)groupVector.elementAt(i));
            tempItem.setCommand("GroupList");
            tempItem.setSelectedColor(Color.white);
            groupList.addItem(tempItem);
        }
        groupList.sizeTo(317,groupList.minSize().height);

        // An empty vector means the user belongs to no group yet.
        if (groupVector.size()<1) {
            newUser=true;
        }

        theScrollGroup = new ScrollGroup(12,74,317,90);
        theScrollGroup.setHasVertScrollBar(true);
        theScrollGroup.setContentView(groupList);

        if (atStart&&newUser) {
            backgroundImage = Picture.pictureFromImage(theLoader.getImage("images/Choose Group/choosegroupwin02b.gif"));
            theBackground1.sizeTo(backgroundImage.width(),backgroundImage.height());
            theBackground1.setImage(backgroundImage);
        }

        theBackground.addSubview(theBackground1);
        theBackground.addSubview(okButton);
        theBackground.addSubview(cancelButton);
        theBackground.addSubview(deleteButton);
        theBackground.addSubview(createButton);
        theBackground.addSubview(joinButton);
        theBackground.addSubview(okButton);
        theBackground.addSubview(theScrollGroup);
        addSubview(theBackground);

        this.show();
    }

    /**
     * Handles the five button commands by their command strings. Only Ok talks to a service;
     * Delete, Create and Join hand the work to their own dialogs, passing this dialog and the
     * current member ID.
     */
    public void performCommand(String action, Object theObject) {
        if (action.equals("Ok")) {
            // With no groups at all, there is nothing to enter, so the user is told to create or
            // join one first.
            if (groupVector.size()>0){
                if (groupList.selectedItem() == null) {
                    new ModalDialog("Choose Group", "Please select a group first.", 1);
                    return;
                }
                // Every button is disabled while the service request is pending; the same-group
                // check below or the service's reply through Notify enables them again.
                okButton.setEnabled(false);
                cancelButton.setEnabled(false);
                deleteButton.setEnabled(false);
                createButton.setEnabled(false);
                joinButton.setEnabled(false);

                // get the selected item
                int index = groupVector.indexOf(groupList.selectedItem().title())-1;
                String selectedGroupID = (String)groupVector.elementAt(index);

                Group tempGroup = new Group();
                tempGroup.setGroupID(new Integer(selectedGroupID));
                MemberDirectory tempMemberDirectory = new MemberDirectory();
                ServiceRegistry thisServiceRegistry = ((MainApp)(Application.application())).getServiceRegistry();
                Service service = thisServiceRegistry.getServiceByName("MemDirService");

                // Choosing the current group sends no request; the buttons are enabled again at
                // once, keeping Cancel disabled at start-up.
                if (theGroupDirectory.getCurrentGroupID() ==
                    (new Integer(selectedGroupID)).intValue()) {
                    new ModalDialog("Choose Group", // dialog title bar
                                    "You're already in that group!", // the long string (multiline)
                                    1);
                    okButton.setEnabled(true);
                    deleteButton.setEnabled(true);
                    createButton.setEnabled(true);
                    joinButton.setEnabled(true);
                    if (!atStart) {
                        cancelButton.setEnabled(true);
                    }
                } else {
                    try {
                        newGroupName = groupList.selectedItem().title();
                        int memberID = theGroupDirectory.getCurrentMemberID();
                        // The request passes this dialog as the receiver, so the service's answer
                        // arrives through Notify.
                        service.getItemByID(thisServiceRegistry.getUniqueRequestNumber(),tempGroup,tempMemberDirectory,memberID,this);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        // no reply will come, so fail as a failed reply does
                        Notify(0, "MemDirService", t);
                        return;
                    }
                    // The cursor is set only after the request has been sent without error.
                    rootView().setOverrideCursor(3);
                }
            } else {
                new ModalDialog("Choose Group", // dialog title bar
                                "You must either create a new group or join an existing group.", // the long string (multiline)
                                1);
            }
        } else
            if (action.equals("Cancel")) {
                this.hide();
                // Reports to the owner that no group was chosen, keeping the start-up flag.
                owner.GroupStatus(false,0,atStart);
            } else
                if (action.equals("Delete")) {
                    if (groupList.selectedItem() == null) {
                        new ModalDialog("Choose Group", "Please select a group first.", 1);
                        return;
                    }
                    // get the selected item
                    int index = groupVector.indexOf(groupList.selectedItem().title())-1;
                    String selectedGroupID = (String)groupVector.elementAt(index);

                    // delete group dialog
                    new DeleteGroupDialog(this,groupList.selectedItem().title(),new Integer(selectedGroupID),theGroupDirectory.getCurrentMemberID());
                } else
                    if (action.equals("Create")) {

                        // create group dialog
                        new CreateGroupDialog(this,theGroupDirectory.getCurrentMemberID());
                    } else
                        if (action.equals("Join")) {

                            // join group dialog
                            new JoinGroupDialog(this,theGroupDirectory.getCurrentMemberID());
                        } else
                            if (action.equals("GroupList")) { }
    }

    /**
     * Handles the service reply to Ok. A MemberDirectory commits the switch; a BinLabException
     * with status 1200 re-enables only Cancel; anything else shows an error and re-enables the
     * buttons. The selected group ID is looked up again from newGroupName, by the same
     * step-back-one rule as performCommand.
     */
    public void Notify(int id, String name, Object theObject) {
        MainApp                app;
        Runtime runtime = Runtime.getRuntime();

        // garbage collection
        runtime.gc();

        if (theObject instanceof MemberDirectory) {
            MemberDirectory returnMD = (MemberDirectory)theObject;
            app = ((MainApp)(Application.application()));
            // The new member directory is registered with the service registry before the group is
            // switched.
            app.getServiceRegistry().setMemberDirectory(returnMD);
            // the group that was selected when Ok was pressed
            int index = groupVector.indexOf(newGroupName)-1;
            String selectedGroupID = (String)groupVector.elementAt(index);

            GroupDirectory groupDirectory = app.getGroupDirectory();
            // The current group ID is written into the application's directory and set back on the
            // app before the dialog closes and the owner is told.
            groupDirectory.setCurrentGroupID(new Integer(selectedGroupID));
            app.setGroupDirectory(groupDirectory);

            this.hide();

            if (atStart&&newUser) {
                new GettingStartedDialog();
            }

            // change MainScreen title
            owner.setWindowTitle(newGroupName);
            owner.GroupStatus(true,new Integer(selectedGroupID),atStart);
        } else if (theObject instanceof BinLabException && ((BinLabException) theObject).getStatus()==1200) {
            // only Cancel, back to signing on; any other status is an error as below
            new ModalDialog("Choose Group", // dialog title bar
                            "Someone else is already logged on with your Username!", // the long string (multiline)
                            1);
            // Cancel is enabled even at start-up, giving the user a way out of this dialog.
            cancelButton.setEnabled(true);
        } else {
            new ModalDialog("PeoplePost Error", // dialog title bar
                            "There was an error while getting the information for your new group.", // the long string (multiline)
                            1);

            okButton.setEnabled(true);
            deleteButton.setEnabled(true);
            createButton.setEnabled(true);
            joinButton.setEnabled(true);
            if (!atStart) {
                cancelButton.setEnabled(true);
            }
        }
    }

    public boolean isReceptive() {
        return true;
    }

    /**
     * Splits on '*', where each '*' ends a token. "7*Smiths*0*2000000*" gives
     * ["7","Smiths","0","2000000"], and "a**b" gives ["a",""]; text after the last '*' is dropped,
     * and an empty string gives an empty vector.
     */
    public Vector createGroupVector(String groupString) {
        Vector returnVector = new Vector();
        char currentCharacter;
        String currentTokenString ="";
        for (int i=0;i<groupString.length();i++) {
            currentCharacter = groupString.charAt(i);
            if (currentCharacter=='*') {
                returnVector.addElement(currentTokenString);
                currentTokenString ="";
            } else {
                currentTokenString += groupString.charAt(i);
            }
        }
        return returnVector;
    }

    /**
     * Adds the group as a selected, visible row, then appends its four entries in the ID, name,
     * "0", "2000000" order that the lookups rely on, and stores the vector in the application's
     * group directory.
     */
    public void addGroup(String newGroupText,Integer newGroupID) {
        ListItem                   tempItem;

        // create a new listitem
        tempItem = new ListItem();
        tempItem.setTitle(newGroupText);
        tempItem.setCommand("GroupList");
        tempItem.setSelectedColor(Color.white);
        groupList.addItem(tempItem);
        groupList.scrollItemToVisible(tempItem);
        groupList.selectItem(tempItem);
        // The list is resized to fit its rows again, so the scroll group can reach the new row.
        groupList.sizeTo(317,groupList.minSize().height);

        // Redraws the area of the dialog covering the list.
        draw(new Rect(12, 74, 317, 320));

        // add the new group to the group vector
        groupVector.addElement(newGroupID.toString());

        groupVector.addElement(newGroupText);
        groupVector.addElement("0");
        groupVector.addElement("2000000");

        // put the vector in the group directory
        MainApp                app;
        app = ((MainApp)(Application.application()));
        GroupDirectory groupDirectory = app.getGroupDirectory();
        groupDirectory.setGroupVector(groupVector);
        app.setGroupDirectory(groupDirectory);
    }

    /**
     * Takes out the group's four entries by its name, then removes the selected row, so the
     * deleted group must still be the selected one. For ["7","Smiths","0","2000000"], "Smiths" is
     * at 1: removing index 2 twice drops "0" and then "2000000" (which shifts into 2), then index
     * 0 drops "7", and the name goes last.
     */
    public void deleteGroup(String deleteGroupText) {
        groupVector.removeElementAt(groupVector.indexOf(deleteGroupText)+1);
        groupVector.removeElementAt(groupVector.indexOf(deleteGroupText)+1);
        // the group's ID sits just before its name
        groupVector.removeElementAt(groupVector.indexOf(deleteGroupText)-1);
        groupVector.removeElement(deleteGroupText);
        int index = groupList.selectedIndex();
        groupList.removeItemAt(index);
        draw(new Rect(12, 74, 317, 320));

        // put the vector in the group directory
        MainApp                app;
        app = ((MainApp)(Application.application()));
        GroupDirectory groupDirectory = app.getGroupDirectory();
        groupDirectory.setGroupVector(groupVector);
        app.setGroupDirectory(groupDirectory);
    }
}
