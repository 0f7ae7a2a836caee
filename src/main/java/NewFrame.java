/*
 * Runs a full-screen Swing drill of 16 subtraction exercises whose larger number is at most 10. It
 * has a choice screen, a play screen, a stepwise number-line help for wrong answers once the test
 * has ended, and a per-user file of past results. Every component is created and added once in the
 * constructor on a null layout; screens switch by placing components with setBounds and hiding
 * others at zero size or an off-screen x. Positions are given in a 1366×768 design space and
 * scaled by findtheposition and findIconsizes, which write shared fields each caller reads at
 * once. A test runs through imagesrun, defineexercise and writeexercises, then clicks on digit and
 * answer labels fill the answers, and the end button scores them, rewrites the history file and
 * opens the help. Leaving the window hands the six launch values back to AppLauncher.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Random;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;

/**
 * Acts as the ActionListener of every button, while clicks on labels go to theMouseListener
 * instances. Most arrays are 1-based: exercises use indices 1 to 16 and history records 1 to
 * allrecords, so index 0 goes unused.
 */
class NewFrame extends JFrame implements ActionListener
{
    public static final String APP_ID = "Mtesting2";
    /**
     * Shared reader for the history file; its readhistoryfile fills this frame's stdate, succ, sec
     * and allrecords, so the table and the rewrite both work from the current file contents.
     */
    public final HistoryData history = new HistoryData();
    public void readHistoryFile(){history.readhistoryfile();}
    
     /**
      * Launch values read once from system properties in the constructor and passed back unchanged
      * to AppLauncher whenever the window is left.
      */
     private final int level, case1, page, choice, fromwhereLoader,userId;
    /**
     * Set to 1 while the choice screen shows and to 2 once play is pressed; the window-closing
     * handler returns to the loader for either value.
     */
    int fromwhere;
    String filenameSt;
    /**
     * number[k][1] and number[k][2] are the operands of exercise k; the first is never below the
     * second, so theRezult[k], their difference, lies in 0..10.
     */
    int[][] number=new int[21][3];
    int[] theRezult=new int[21];
    /**
     * The digit chosen for exercise k, which is 0 both for an answer of 0 and for no answer;
     * theAnswerst tells the two apart.
     */
    int[] theAnswer=new int[21];
    /**
     * How many accepted exercises have each difference 0..10; findacceptchoice caps these counts.
     */
    int[] withRezult=new int[11];
    /**
     * Answer text for slot k, the literal "" while empty; the scoring compares it with == against
     * "", so an emptied slot must be reset with that literal.
     */
    String[] theAnswerst=new String[21];
    /**
     * Difficulty 1 to 3 of each exercise, and in oflevel[1..3] how many exercises have each
     * difficulty.
     */
    int[] difficculty=new int[21];
    int[] oflevel=new int[4];
    /**
     * Number of exercises accepted so far; findacceptchoice stores the next one at this index plus
     * one and defineexercise stops at 16.
     */
    int allexercises;
    String[] textofline=new String[11];
    boolean acceptchoice;
    /**
     * True once a digit was chosen for slot k; findthenextfreeposition takes the lowest slot still
     * false.
     */
    boolean[] isgivenanswer=new boolean[21];
    /**
     * issolving is true while answers may be written; firsttime stays true until the first test
     * ends, so only the first test opens with the long instructions.
     */
    boolean issolving,firsttime;
    /**
     * ycoordinate is the design y of the latest help line, each help step adding 40 below it;
     * stage is 1 during the opening instructions, 2 while solving and 3 on the results.
     */
    int ycoordinate,stage;
    String strDate;
    /**
     * Results of the test just ended, written as the new history record together with strDate.
     */
    int theSuccesses,theSeconds;
    /**
     * History records as read from the file, 1-based up to allrecords; the 1000-slot arrays bound
     * how many lines the file may hold. sttime holds each time as formatted by makesttime.
     */
    String[] stdate=new String[1000];
    int[] succ=new int[1000];
    int[] sec=new int[1000];
    String[] sttime=new String[1000];
    /**
     * allrecords counts the lines read; theFirst is the record shown in the top row of the history
     * table while scrolling.
     */
    int allrecords,theFirst;
    /**
     * Milliseconds at the start and end of a test; their difference gives theSeconds.
     */
    long time1,time2;
    /**
     * Clicks so far on the open help's arrow; each run of givehelp1 or givehelp2 shows only the
     * step equal to it.
     */
    int gostep;
    /**
     * Used by deletedigit: thedigit[p][1..alldigits[p]] hold the digits typed at position p, and
     * -1 marks a removed digit.
     */
    int[][] thedigit=new int[16][3];
    int[] alldigits=new int[16];
    int[] digitsofcase=new int[16];
    /**
     * Slot the next digit goes into, 1 to 16, with 17 meaning every slot is answered; after the
     * test it names the exercise the help explains.
     */
    int postowrite;
    JButton playb,exitb,theendb,homeb,instructions1b,historyb,newhistoryb,exithelpb,gob,go1b,go2b;
    ImageIcon unknownIcon,uparrowIcon,downarrowIcon,starIcon,arcIcon,unitarcIcon,backunitarcIcon,linenumberIcon,
    IconO,IconW,IconR,IconG,IconY,theendIcon,blueIcon,lightblueIcon,pinkIcon,redIcon,magentaIcon,aquaIcon,yellowIcon,greenIcon,
    enterIcon,tickIcon,nottickIcon,choiceIcon,byeIcon,exitinstructionsIcon,playIcon,homeIcon,instructionsIcon,instructionsIcon2,chooseIcon,
    equalIcon,plusIcon,numberlabelIcon,timesIcon,divideIcon,nullIconG,nullIconY,nullIconR,nullIconW,circleIcon,circleWIcon,circledotIcon,
    speakingIcon,notspeakingIcon,answersIcon,baseIcon,selectionIcon,goIcon,goIcon1;
    JLabel uparrowLabel,downarrowLabel,arcLabel,numberlineLabel,numberlinebaseLabel,instructionsLabel,opLabel,op2Label,explainLabel1,
    infoLabel1,infoLabel2,timesLabel,btimesLabel,speakingLabel,notspeakingLabel,circle1Label,circle2Label,answersPanelLabel1,
    answersPanelLabel2,infoPanelLabel,backgroundPanelLabel,historyPanelLabel,wallPanelLabel,floorPanelLabel,divisionPanelLabel,
    textchooseLabel,chooseLabel,selectionLabel,baseLabel;
    JLabel[] unitarcLabel,linenumberLabel,operationPanelLabel,lineLabel,textbuttonLabel,buttonLabel,helpLabel,texthelpLabel,explainLabel,
    explainPanelLabel,numbersLabel,numsuccessLabel,choiceLabel,starLabel,verticallineLabel;
    JLabel[][] textnumberLabel,texthistoryLabel,historyLabel,answerLabel;
    JLabel[] textoperLabel,textequalLabel;
    JPanel textPanel,explainPanel1;
    JPanel[] numberPanel;
    JPanel explain2Panel;
    JPanel[] numbersPanel;
    String[] stofposition=new String[16];
    /**
     * exerciseison is true from the start of a test until the end button; answer clicks open help
     * only while it is false.
     */
    boolean exerciseison,answerisgiven;
    boolean[] iscasesellected=new boolean[5];
    boolean hastakenhelp;
    /**
     * Results of findtheposition, read by the caller right after each call.
     */
    int xpos,ypos,xwidth,yheight;
    Scanner input;
    /**
     * Window size in pixels chosen by adjustscreen; xpixel and ypixel scale design units to it in
     * each direction.
     */
    int screenW,screenH;
    float ratio;
    int xIconWidth,yIconHeight;
    float xpixel,ypixel;
    /**
     * Scratch value recomputed before each font is built, every time as a design size times
     * xpixel, so text scales with the window width.
     */
    int fontSize;
    int counter;
     private Formatter output;

    /**
     * Fits the 1366:768 design shape to the screen: a screen relatively wider than that is bounded
     * by its height, any other by its width, and the height is then cut to 96%, so xpixel and
     * ypixel end up slightly different. For 1920×1080, 1080/1920 is not below 768/1366, so screenW
     * is 1920, screenH becomes 1079 then 1035, xpixel about 1.406 and ypixel about 1.348.
     */
    public void adjustscreen(){
        final float ratio1=(float) 768/1366;
        ratio=ratio1;
        Dimension screendimension = Toolkit.getDefaultToolkit().getScreenSize();
        int x = screendimension.width; int y = screendimension.height;
        float ratio2=(float) y/x;
        float ratio4=(float) 1366/768;
        // A 2560×1080 screen takes this branch: a height of 1080 gives screenW 1920, then screenH
        // drops to 1036.
        if (ratio2<ratio1)  {
            screenH=y; screenW=(int)(ratio4*screenH);           
            screenH=(int)(0.96*screenH);
            xpixel=(float) screenW/1366; ypixel=(float) screenH/768;
        }
        else  {
            screenW=x; screenH=(int) (ratio1*screenW);
            screenH=(int)(0.96*screenH);
            xpixel=(float) screenW/1366; ypixel=(float) screenH/768;
        }
    }

    /**
     * Drops the last digit typed at postowrite when it has one, then rebuilds the text from digits
     * 1 and 2 that are not -1, shows it and keeps it in stofposition. With digits 4 and 7 and a
     * count of 2, digit 2 becomes -1, the count 1 and the text "4".
     */
    public void deletedigit(){
        int k;
        if (alldigits[postowrite]>0){
            thedigit[postowrite][alldigits[postowrite]]=-1;
            alldigits[postowrite]=alldigits[postowrite]-1;
        }
        String thest="";
        for (k=1; k<3; k++) if (thedigit[postowrite][k]>-1) thest+=Integer.toString((thedigit[postowrite][k]));
        writenumber(thest);
        stofposition[postowrite]=thest;
    }

    /**
     * Writes into the help label whose index equals postowrite; position 3 is shown again in help
     * label 5, and position 0 writes nothing.
     */
    public void writenumber(String thest){
        if (postowrite>0) texthelpLabel[postowrite].setText(thest);
        if (postowrite==3) texthelpLabel[5].setText(thest);
    }
             
    /**
     * Missing properties default to 0, but a property holding a non-number makes Integer.parseInt
     * throw, so the frame is never built. The file name embeds the user number, giving each user a
     * separate history.
     */
    public NewFrame(){
        level = Integer.parseInt(System.getProperty("lvl", "0")); 
        case1 = Integer.parseInt(System.getProperty("case", "0")); 
        page = Integer.parseInt(System.getProperty("page", "0")); 
        choice = Integer.parseInt(System.getProperty("choice", "0"));         
        fromwhereLoader = Integer.parseInt(System.getProperty("fromwhereLoader", "0"));
        userId = Integer.parseInt(System.getProperty("usr", "0"));
        filenameSt="MData2/history" + Integer.toString(userId) + ".txt";
        fromwhere=1;
    // The frame closes only through the listener below, which hands over to AppLauncher for
    // fromwhere 1 or 2 and swallows its exceptions; any other fromwhere leaves the window open.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter(){
        @Override
        public void windowClosing(WindowEvent e){
            switch(fromwhere){   
                case 1: try{ //choices screen
                     AppLauncher.returnToEnLoaderAndExit(
                   Mtesting2.class,level,case1,page,choice,fromwhereLoader,userId);}
                   catch(Exception exception){}
                    break;
                case 2: //play
                    try{ 
                        AppLauncher.returnToEnLoaderAndExit(
                         Mtesting2.class,level,case1,page,choice,fromwhereLoader,userId);
                        } catch(Exception exception){}
                    break;
                default: break;
            }
        }
    }
    );
        // adjustscreen must run before any sizing, because every later bound, icon and font is
        // scaled by the xpixel and ypixel it sets.
        ratio=(float) 768/1366;
        adjustscreen();
        digitsofcase[0]=2;digitsofcase[1]=2;digitsofcase[2]=2;digitsofcase[3]=2;digitsofcase[4]=1;
        // With a null layout a component shows only where setBounds puts it; components never
        // positioned keep zero size and stay invisible.
        setVisible(true); setSize(screenW,screenH); setLayout(null);
        // Each findIconsizes call sets the size used by every icon loaded after it, so each icon
        // must follow the call meant for it; 60×40 here becomes about 84×53 on a 1920×1080 screen.
        findIconsizes(60,40);
        uparrowIcon=new ImageIcon(new ImageIcon("Files/Pic/uparrow.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        downarrowIcon=new ImageIcon(new ImageIcon("Files/Pic/downarrow.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(60,60);
        starIcon=new ImageIcon(new ImageIcon("Files/Pic/star.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(80,26);
        unitarcIcon=new ImageIcon(new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        backunitarcIcon=new ImageIcon(new ImageIcon("Files/Pic/thebackarc.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(1400,800);
        blueIcon=new ImageIcon(new ImageIcon("Files/Pic/blue.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        lightblueIcon=new ImageIcon(new ImageIcon("Files/Pic/lightblue.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        pinkIcon=new ImageIcon(new ImageIcon("Files/Pic/pink.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        magentaIcon=new ImageIcon(new ImageIcon("Files/Pic/magenta.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        aquaIcon=new ImageIcon(new ImageIcon("Files/Pic/aqua.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        redIcon=new ImageIcon(new ImageIcon("Files/Pic/red.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        yellowIcon=new ImageIcon(new ImageIcon("Files/Pic/yellow.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(35,35);
        tickIcon=new ImageIcon(new ImageIcon("Files/Pic/tick.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        nottickIcon=new ImageIcon(new ImageIcon("Files/Pic/nottick.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(120,30);
        choiceIcon=new ImageIcon(new ImageIcon("Files/Pic/tittle.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(150,30);
        chooseIcon=new ImageIcon(new ImageIcon("Files/Pic/answerpanel.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(60,55);
        goIcon=new ImageIcon(new ImageIcon("Files/Pic/go.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(1200,700);
        baseIcon=new ImageIcon(new ImageIcon("Files/Icons/labelsbase.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(50,40);
        unknownIcon=new ImageIcon(new ImageIcon("Files/Pic/help.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        exitinstructionsIcon=new ImageIcon(new ImageIcon("Files/Pic/exitinstructions2.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        goIcon1=new ImageIcon(new ImageIcon("Files/Pic/go.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(65,55);
        byeIcon=new ImageIcon(new ImageIcon("Files/Pic/bye.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        playIcon=new ImageIcon(new ImageIcon("Files/Pic/play.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        homeIcon=new ImageIcon(new ImageIcon("Files/Pic/home.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        theendIcon=new ImageIcon(new ImageIcon("Files/Pic/end2.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(60,50);
        instructionsIcon=new ImageIcon(new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(50,40);
        instructionsIcon2=new ImageIcon(new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(35,30);
        plusIcon=new ImageIcon(new ImageIcon("Files/Pic/add.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        divideIcon=new ImageIcon(new ImageIcon("Files/Pic/div.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        timesIcon=new ImageIcon(new ImageIcon("Files/Pic/times.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        equalIcon=new ImageIcon(new ImageIcon("Files/Pic/equal.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(60,50);
        nullIconG=new ImageIcon(new ImageIcon("Files/Pic/num1G.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        nullIconY=new ImageIcon(new ImageIcon("Files/Pic/num1Y.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        nullIconR=new ImageIcon(new ImageIcon("Files/Pic/num1R.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        nullIconW=new ImageIcon(new ImageIcon("Files/Pic/num1W.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(100,45);
        numberlabelIcon=new ImageIcon(new ImageIcon("Files/Pic/num2Y.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(45,35);
        IconW=new ImageIcon(new ImageIcon("Files/Pic/num1W.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        IconO=new ImageIcon(new ImageIcon("Files/Pic/num1O.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        IconG=new ImageIcon(new ImageIcon("Files/Pic/num1G.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        IconR=new ImageIcon(new ImageIcon("Files/Pic/num1R.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(54,40);
        enterIcon=new ImageIcon(new ImageIcon("Files/Pic/enter.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(30,30);
        circleIcon=new ImageIcon(new ImageIcon("Files/Pic/circleB.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(30,30);
        circleWIcon=new ImageIcon(new ImageIcon("Files/Pic/circleW.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        circledotIcon=new ImageIcon(new ImageIcon("Files/Pic/circledot.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(50,50);
        speakingIcon=new ImageIcon(new ImageIcon("Files/Pic/speaking.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        notspeakingIcon=new ImageIcon(new ImageIcon("Files/Pic/notspeaking.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        findIconsizes(680,75);
        answersIcon=new ImageIcon(new ImageIcon("Files/Pic/answerpanel.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
        playb=new JButton(playIcon);
        exitb=new JButton(byeIcon);
        exithelpb =new JButton(exitinstructionsIcon);
        // gob starts the test after the first instructions, while go1b and go2b step through the
        // two help methods.
        gob=new JButton(goIcon1);go1b=new JButton(goIcon1);go2b=new JButton(goIcon1);theendb=new JButton(theendIcon);
        homeb=new JButton(homeIcon); 
        instructions1b=new JButton(instructionsIcon);
        // Font sizes are scaled by the width factor alone.
        fontSize=(int)(18*xpixel);
        historyb=new JButton("HISTORY"); historyb.setFont(new Font("Serif",Font.PLAIN,fontSize)); historyb.setForeground(Color.blue); historyb.addActionListener(this);
        newhistoryb=new JButton("CLEAR HISTORY"); newhistoryb.setFont(new Font("Serif",Font.PLAIN,fontSize)); newhistoryb.setForeground(Color.blue); newhistoryb.addActionListener(this);
        // Row backgrounds for the exercises; indices 1 to 20 exist though a test uses 1 to 16, and
        // index 0 stays null.
        operationPanelLabel=new JLabel[21];
        for (int k=1; k<21; k++) operationPanelLabel[k]=new JLabel(yellowIcon);
        fontSize=(int)(30*xpixel);
        // Number-line labels show 0 to 10 at the matching indices.
        linenumberLabel=new JLabel[11]; for (int k=0; k<11; k++) {linenumberLabel[k]=new JLabel(); linenumberLabel[k].setForeground(Color.blue);
                                                                                                                                             linenumberLabel[k].setHorizontalAlignment(SwingConstants.CENTER); linenumberLabel[k].setVerticalAlignment(SwingConstants.CENTER);
                                                                                                                                             linenumberLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize)); linenumberLabel[k].setText(Integer.toString(k));}
                    fontSize=(int)(36*xpixel);
        // textnumberLabel[k][1..4] show the first operand, the second operand, the given answer
        // and, after the end, the right result of exercise k.
        textnumberLabel=new JLabel[21][5]; for (int k=1; k<21; k++) for (int l=1; l<5; l++) {textnumberLabel[k][l]=new JLabel();
                                                                                                                        textnumberLabel[k][l].setForeground(Color.blue);
                                                                                                                        textnumberLabel[k][l].setHorizontalAlignment(SwingConstants.CENTER); textnumberLabel[k][l].setVerticalAlignment(SwingConstants.CENTER);
                                                                                                                        textnumberLabel[k][l].setFont(new Font("Serif",Font.BOLD,fontSize));}
         historyLabel=new JLabel[11][4];texthistoryLabel=new JLabel[11][4];
         for (int k=1; k<11; k++) for (int l=1; l<4; l++) {texthistoryLabel[k][l]=new JLabel();
                                                                                                                        texthistoryLabel[k][l].setForeground(Color.blue);
                                                                                                                        texthistoryLabel[k][l].setHorizontalAlignment(SwingConstants.CENTER); texthistoryLabel[k][l].setVerticalAlignment(SwingConstants.CENTER);
                                                                                                                        texthistoryLabel[k][l].setFont(new Font("Serif",Font.BOLD,fontSize));
                                                                                                                        historyLabel[k][l]=new JLabel(yellowIcon);}
        textoperLabel=new JLabel[21];for (int k=1; k<21; k++) {textoperLabel[k]=new JLabel();
                                                                                                                           textoperLabel[k].setForeground(Color.blue);
                                                                                                                           textoperLabel[k].setHorizontalAlignment(SwingConstants.CENTER); textoperLabel[k].setVerticalAlignment(SwingConstants.CENTER);
                                                                                                                           textoperLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize));textoperLabel[k].setText("-");}
         textequalLabel=new JLabel[21];for (int k=1; k<21; k++) {textequalLabel[k]=new JLabel();
                                                                                                                           textequalLabel[k].setForeground(Color.blue);
                                                                                                                           textequalLabel[k].setHorizontalAlignment(SwingConstants.CENTER); textequalLabel[k].setVerticalAlignment(SwingConstants.CENTER);
                                                                                                                           textequalLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize));textequalLabel[k].setText("=");}
         // answerLabel[k][1] is the box behind the given answer, whose icon marks the current,
         // plain or wrong slot; answerLabel[k][2] boxes the right result shown after the end.
         answerLabel=new JLabel[21][3]; for (int k=1; k<21; k++) for (int l=1; l<3; l++) answerLabel[k][l]=new JLabel(IconO);
        uparrowLabel=new JLabel(uparrowIcon); downarrowLabel=new JLabel(downarrowIcon); arcLabel=new JLabel();unitarcLabel=new JLabel[11];
         // Eleven one-unit arcs that the help animates, plus one or two result stars at indices 1
         // and 2.
         for (int k=0; k<11; k++) unitarcLabel[k]=new JLabel(backunitarcIcon);starLabel=new JLabel[3]; for (int k=1; k<3; k++) starLabel[k]=new JLabel(starIcon);
        verticallineLabel=new JLabel[11]; for (int k=0; k<11; k++) verticallineLabel[k]=new JLabel(blueIcon);
        numberlineLabel=new JLabel(blueIcon); numberlinebaseLabel=new JLabel(aquaIcon);instructionsLabel=new JLabel();lineLabel=new JLabel[11];
         for (int k=1; k<11; k++) {lineLabel[k]=new JLabel(); lineLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize)); lineLabel[k].setForeground(Color.blue);
                                                   lineLabel[k].setHorizontalAlignment(SwingConstants.LEFT); lineLabel[k].setVerticalAlignment(SwingConstants.CENTER);}
        chooseLabel=new JLabel(chooseIcon); fontSize=(int)(20*xpixel);
         textchooseLabel=new JLabel("CHOOSE:"); textchooseLabel.setForeground(Color.blue);
        textchooseLabel.setHorizontalAlignment(SwingConstants.CENTER); textchooseLabel.setVerticalAlignment(SwingConstants.CENTER);
        textchooseLabel.setFont(new Font("Serif",Font.BOLD,fontSize));
        explain2Panel=new JPanel(); explain2Panel.setSize((int)(280*xpixel),(int)(30*ypixel)); explain2Panel.setBackground(Color.pink);
        fontSize=(int) (25*xpixel);
        textbuttonLabel=new JLabel[11]; fontSize=(int)(15*xpixel);
        for (int k=0; k<11;k++) {textbuttonLabel[k]=new JLabel(); textbuttonLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize)); textbuttonLabel[k].setForeground(Color.blue);
                             textbuttonLabel[k].setHorizontalAlignment(SwingConstants.CENTER);textbuttonLabel[k].setVerticalAlignment(SwingConstants.CENTER);}
        speakingLabel=new JLabel(speakingIcon);notspeakingLabel=new JLabel(notspeakingIcon);circle2Label= new JLabel(circleWIcon); circle1Label=new JLabel(circledotIcon);
        // texthelpLabel 1 to 7 carry the help steps and 10 the hint, while helpLabel 19 and 20
        // hold the unknown-value icons.
        helpLabel=new JLabel[21];texthelpLabel=new JLabel[21]; baseLabel=new JLabel(baseIcon); selectionLabel=new JLabel(selectionIcon);
        for (int k=0; k<21; k++) {helpLabel[k]=new JLabel(); texthelpLabel[k]=new JLabel();}
        opLabel=new JLabel(timesIcon); op2Label=new JLabel(divideIcon);
        for (int k=0; k<21; k++) {fontSize=(int)(40*xpixel);
                            texthelpLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize)); texthelpLabel[k].setForeground(Color.blue);
                            texthelpLabel[k].setHorizontalAlignment(SwingConstants.CENTER);texthelpLabel[k].setVerticalAlignment(SwingConstants.CENTER);}
        backgroundPanelLabel=new JLabel();historyPanelLabel=new JLabel(); wallPanelLabel=new JLabel(); floorPanelLabel=new JLabel();
        floorPanelLabel.setIcon(blueIcon);wallPanelLabel.setIcon(lightblueIcon);
       infoPanelLabel=new JLabel();
       infoLabel1=new JLabel();infoLabel2=new JLabel();
       infoPanelLabel.setIcon(pinkIcon);
        explainPanel1=new JPanel(); explainPanel1.setSize((int)(300*xpixel),(int)(30*ypixel)); explainPanel1.setBackground(Color.pink);
        fontSize=(int) (22*xpixel);
       explainLabel=new JLabel[4];explainLabel1=new JLabel("."); explainLabel1.setFont(new Font("Serif",Font.BOLD,fontSize)); explainLabel1.setForeground(Color.blue);
       explainLabel1.setHorizontalAlignment(SwingConstants.LEFT); explainLabel1.setVerticalAlignment(SwingConstants.CENTER);
       explainPanelLabel=new JLabel[4]; for (int k=1; k<4; k++) explainPanelLabel[k]=new JLabel(magentaIcon);
       fontSize=(int) (15*xpixel);
       for (int k=1; k<4;k++) {explainLabel[k]=new JLabel(""); explainLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize)); explainLabel[k].setForeground(Color.blue);
           explainLabel[k].setHorizontalAlignment(SwingConstants.CENTER); explainLabel[k].setVerticalAlignment(SwingConstants.CENTER);}        
        fontSize=(int) (18*xpixel);
        timesLabel=new JLabel();timesLabel.setIcon(timesIcon);btimesLabel=new JLabel();btimesLabel.setIcon(timesIcon);
        answersPanelLabel1=new JLabel(magentaIcon);answersPanelLabel2=new JLabel(answersIcon); 
        buttonLabel=new JLabel[11];
        // Swing paints the first-added child on top, so the order of these add calls sets the
        // stacking: help pieces and text come first, and the wall and floor added last lie beneath
        // everything.
        for (int k=0; k<11; k++) add(unitarcLabel[k]); add(arcLabel);
        for (int k=0; k<11; k++) {add(verticallineLabel[k]); add(linenumberLabel[k]);}
        add(numberlineLabel); add(numberlinebaseLabel);
        add(exithelpb); exithelpb.addActionListener(this); add(gob); gob.addActionListener(this);
        for (int k=1; k<3; k++) add(starLabel[k]);
        for (int k=1; k<11; k++) add(lineLabel[k]); add(instructionsLabel);
        for (int k=0; k<21; k++) {add(texthelpLabel[k]); add(helpLabel[k]); texthelpLabel[k].addMouseListener(new theMouseListener());}
        add(opLabel);add(op2Label); add(go1b); go1b.addActionListener(this); add(go2b); go2b.addActionListener(this); add(baseLabel);add(selectionLabel);
        add(uparrowLabel); uparrowLabel.addMouseListener(new theMouseListener());  add(downarrowLabel); downarrowLabel.addMouseListener(new theMouseListener());
        add(theendb); theendb.addActionListener(this);add(playb); playb.addActionListener(this);add(exitb); exitb.addActionListener(this);add(homeb); homeb.addActionListener(this);
        add(instructions1b); instructions1b.addActionListener(this);
        // Text labels are added before answerLabel so the answer text paints above its box at the
        // same bounds.
        for (int k=1; k<21; k++) {for (int l=1; l<5; l++) add(textnumberLabel[k][l]);
        // Only column 3, the answer, reacts to clicks.
        textnumberLabel[k][3].addMouseListener(new theMouseListener());}
        for (int k=1; k<21; k++) {add(textoperLabel[k]);add(textequalLabel[k]); for (int l=1; l<3;l++) {add(answerLabel[k][l]);
      answerLabel[k][l].addMouseListener(new theMouseListener());}}
        // Row backgrounds follow the text and boxes so they paint beneath them.
        for (int k=1; k<21; k++) add(operationPanelLabel[k]);
        for (int k=1; k<11; k++) for (int l=1; l<4;l++) {add(texthistoryLabel[k][l]);add(historyLabel[k][l]);}
        add(speakingLabel);add(notspeakingLabel);add(circle1Label);circle1Label.addMouseListener(new theMouseListener());
        add(circle2Label); circle2Label.addMouseListener(new theMouseListener());
        add(btimesLabel);add(textchooseLabel); add(chooseLabel);
        for (int k=0; k<11; k++) {add(textbuttonLabel[k]);buttonLabel[k]=new JLabel();add(buttonLabel[k]);
                     textbuttonLabel[k].addMouseListener(new theMouseListener());}
        add(infoLabel1);add(infoLabel2);add(infoPanelLabel); add(historyb);add(newhistoryb);       
        for (int k=1; k<4; k++){add(explainLabel[k]); add(explainPanelLabel[k]);}
        add(explainLabel1); add(explainPanel1);add(backgroundPanelLabel);add(historyPanelLabel);add(answersPanelLabel1);add(answersPanelLabel2);
        add(wallPanelLabel); add(floorPanelLabel);
        // Makes the first test open with the full instructions; ending any test clears it.
        firsttime=true;
        // Play and exit keep fixed spots on every screen, while home, instructions and end are
        // placed by screenForPlay.
        screenForChoices();findtheposition(20,5,65,55); playb.setBounds(xpos, ypos,xwidth,yheight);
        findtheposition(20,70,65,55); exitb.setBounds(xpos, ypos,xwidth,yheight);   
      historyb.setEnabled(true);
      playb.setEnabled(true);
    }

/**
 * Each source test is separate and one click matches one button. Branches switch screens and
 * stages and keep enablement consistent; for instance the instructions disable the other buttons
 * until exithelpb runs clearinstructions, which enables them again.
 */
@Override
public void actionPerformed(ActionEvent event){
    if (event.getSource()==historyb) displayHistory();
    // A Formatter opened on the file creates or truncates it, so opening and closing at once
    // leaves an empty history.
    if (event.getSource()==newhistoryb){HistoryData eraser = new HistoryData(); eraser.openfile(); eraser.closefile(); clearHistoryDisplay();}
    // Play stays disabled during the test and is enabled again by clearinstructions outside stage
    // 2 or by screenForChoices.
    if (event.getSource()==playb){fromwhere=2; clearScreenOfplay(); screenForPlay(); playb.setEnabled(false);}
    if (event.getSource()==homeb){fromwhere=1; clearScreenOfplay(); screenForChoices();
                                  homeb.setBounds(0,0,0,0); theendb.setBounds(0,0,0,0); instructions1b.setBounds(0,0,0,0);}
    // Shows the instructions for the current stage with the other buttons disabled until exithelpb
    // closes them.
    if (event.getSource()==instructions1b){instructions1b.setEnabled(false); exitb.setEnabled(false); theendb.setEnabled(false);
                                  homeb.setEnabled(false); playb.setEnabled(false); writeinstructions(stage);}
    // Starts the test proper after the first instructions: stage 2, exercises shown and clock
    // started in writeexercises.
    if (event.getSource()==gob){stage=2; clearinstructions(); writeexercises(); issolving=true;}
    // Each click runs the next help step on the event thread; disabling the other arrow keeps one
    // method per opening. run is called directly, and waitseconds keeps the window painting during
    // its animations.
    if (event.getSource()==go1b){go2b.setEnabled(false); gostep++; givehelp1 helper=new givehelp1(); helper.run();}
    if (event.getSource()==go2b){go1b.setEnabled(false); gostep++; givehelp2 helper=new givehelp2(); helper.run();}
    // Ends the test: date, score and elapsed seconds are set before Dealwritehistoryfile, which
    // writes strDate, theSuccesses and theSeconds. The number buttons are disabled, the results
    // shown, and firsttime cleared.
    if (event.getSource()==theendb){
        exerciseison=false;
        gob.setEnabled(false); theendb.setEnabled(false); exitb.setEnabled(false); instructions1b.setEnabled(false);
        playb.setEnabled(false); homeb.setEnabled(false);
        issolving=false;
        // Integer division drops the fraction: 95400 ms since time1 gives 95 seconds.
        time2=System.currentTimeMillis(); theSeconds=(int)((time2-time1)/1000);
        stage=3;
        finddateString(); findthesuccesses(); Dealwritehistoryfile();
        buttonsnotenabled(); writeinstructions(3);
        firsttime=false;
        // mark the wrong or missing answers in red and show the right result next to them
        for (int k=1; k<17; k++) if (theAnswer[k]!=theRezult[k] || theAnswerst[k]==""){
            // Exercises 9 to 16 sit in the right column, so their row is k-8: exercise 11 is row
            // 3, shown at design x 1110 and y 170.
            int row=k; if (k>8) row=k-8;
            answerLabel[k][1].setIcon(IconR);
            textnumberLabel[k][4].setText(Integer.toString(theRezult[k]));
            if (k<9) findtheposition(610,-25+65*row,45,35); else findtheposition(1110,-25+65*row,45,35);
            textnumberLabel[k][4].setBounds(xpos,ypos,xwidth,yheight);
            answerLabel[k][2].setBounds(xpos,ypos,xwidth,yheight);
            answerLabel[k][2].setIcon(IconO);
        }
    }
    if (event.getSource()==exitb){
        try{ AppLauncher.returnToEnLoaderAndExit(
                Mtesting2.class,level,case1,page,choice,fromwhereLoader,userId);
        } catch(Exception exception){}
    }
    if (event.getSource()==exithelpb) clearinstructions();
}
    
/**
 * Scales a design rectangle into xpos, ypos, xwidth and yheight, truncating each; with xpixel
 * 1.406 and ypixel 1.348, (20,5,65,55) becomes 28, 6, 91 and 74. The next call overwrites these
 * fields, so callers use them at once.
 */
public void findtheposition(int x,int y,int w,int h){
        xpos=(int) (x*xpixel); ypos=(int) (y*ypixel); xwidth=(int) (w*xpixel); yheight=(int) (h*ypixel);     
    }

/**
 * Same scaling for icon sizes, stored in xIconWidth and yIconHeight for the icon loads that
 * follow.
 */
public void findIconsizes(int w, int h){       
 xIconWidth=(int) (w*xpixel); yIconHeight=(int) (h*ypixel);    
}

/**
 * Lays out exercises 1 to 8 in a left column and 9 to 16 in a right one, each row 65 design units
 * below the last with its panel 5 units above its cells: row 1 cells at y 40, row 8 at y 495. It
 * then writes the operands, starts the clock, enables the digits and marks slot 1 as current.
 */
public void writeexercises(){
 int k;
 for (k=1; k<9; k++){findtheposition(300,-30+65*k,300,45);
                                            operationPanelLabel[k].setBounds(xpos,ypos,xwidth,yheight);}
 for (k=1; k<9; k++){findtheposition(310,-25+65*k,45,35); textnumberLabel[k][1].setBounds(xpos, ypos,xwidth,yheight);
                                            findtheposition(365,-25+65*k,45,35); textoperLabel[k].setBounds(xpos, ypos,xwidth,yheight);
                                            findtheposition(420,-25+65*k,45,35); textnumberLabel[k][2].setBounds(xpos, ypos,xwidth,yheight);
                                            findtheposition(475,-25+65*k,45,35); textequalLabel[k].setBounds(xpos, ypos,xwidth,yheight);
                                            findtheposition(530,-25+65*k,45,35); textnumberLabel[k][3].setBounds(xpos, ypos,xwidth,yheight);
                                            answerLabel[k][1].setBounds(xpos,ypos,xwidth,yheight);
                                            findtheposition(530,-25+65*k,45,35); textnumberLabel[k][3].setBounds(xpos, ypos,xwidth,yheight);}
                                for (k=1; k<9; k++){findtheposition(800,-30+65*k,300,45); operationPanelLabel[k+8].setBounds(xpos,ypos,xwidth,yheight);}
                        for (k=1; k<9; k++){findtheposition(810,-25+65*k,45,35); textnumberLabel[k+8][1].setBounds(xpos, ypos,xwidth,yheight);
                                                               findtheposition(865,-25+65*k,45,35); textoperLabel[k+8].setBounds(xpos, ypos,xwidth,yheight);
                                                               findtheposition(920,-25+65*k,45,35); textnumberLabel[k+8][2].setBounds(xpos, ypos,xwidth,yheight);
                                                               findtheposition(975,-25+65*k,45,35); textequalLabel[k+8].setBounds(xpos, ypos,xwidth,yheight);
                                                               findtheposition(1030,-25+65*k,45,35); textnumberLabel[k+8][3].setBounds(xpos, ypos,xwidth,yheight);
                                                                  answerLabel[k+8][1].setBounds(xpos, ypos,xwidth,yheight);}
   // Only the operands are written; answer texts keep the empty value clearScreenOfplay gave them.
   for (k=1; k<17; k++){for (int l=1; l<3; l++) textnumberLabel[k][l].setText(Integer.toString(number[k][l]));}
        // The clock starts here, so time spent reading the opening instructions is not counted.
        time1=System.currentTimeMillis();
        gob.setEnabled(false);
        homeb.setEnabled(true); theendb.setEnabled(true); instructions1b.setEnabled(true);
        stage=2;buttonsenabled();postowrite=1;
        // IconG marks the slot the next digit fills, the green position the instructions speak of.
        answerLabel[1][1].setIcon(IconG);
}


/**
 * Accepts the pair as the next exercise only if the first number is not 0, the pair is new, at
 * most one exercise subtracts 0 and at most one subtracts 1, and both its difficulty level and its
 * difference are under their caps. An accepted pair is stored at index allexercises+1 with its
 * difference and difficulty.
 */
public void findacceptchoice(int firstnumber, int secondnumber){
    int k,dif; acceptchoice=true;
    for (k=1; k<allexercises+1 & acceptchoice; k++) if (secondnumber==0 & number[k][2]==0) acceptchoice=false;
    for (k=1; k<allexercises+1 & acceptchoice; k++) if (firstnumber==number[k][1] & secondnumber==number[k][2]) acceptchoice=false;
    for (k=1; k<allexercises+1 & acceptchoice; k++) if (secondnumber==1 & number[k][2]==1) acceptchoice=false;
    if (firstnumber==0) acceptchoice=false;
    // Difficulty starts at 1, becomes 2 for a difference of 2 or 3 and 3 for more, but drops back
    // to 1 when the first number is below 6 or the second is 0, 1 or 2. So 9-4 is level 3, 7-5
    // level 2 and 5-2 level 1.
    dif=1; if (acceptchoice) {if (firstnumber-secondnumber==2 || firstnumber-secondnumber==3) dif=2;
    if (firstnumber-secondnumber>3) dif=3; if (firstnumber<6) dif=1; if (secondnumber==0 || secondnumber==1 || secondnumber==2) dif=1;}
    // At most 6 exercises of level 1 and 7 each of levels 2 and 3; the caps sum to 20, leaving
    // room for the 16 needed.
    if (dif==1 & oflevel[1]+1>6) acceptchoice=false;
    if (dif==2 & oflevel[2]+1>7) acceptchoice=false;
    if (dif==3 & oflevel[3]+1>7) acceptchoice=false;
    // Any difference may occur at most 3 times, a difference of 1 at most twice and 0 once; a
    // second number no larger than the first keeps the index in 0..10.
    if (withRezult[firstnumber-secondnumber]>2) acceptchoice=false;
    if (firstnumber-secondnumber==0 & withRezult[0]>0) acceptchoice=false;
    if (firstnumber-secondnumber==1 & withRezult[1]>1) acceptchoice=false;
    if (acceptchoice){allexercises++;number[allexercises][1]=firstnumber; number[allexercises][2]=secondnumber;
                              theRezult[allexercises]=firstnumber-secondnumber;oflevel[dif]++;difficculty[allexercises]=dif;
                              withRezult[firstnumber-secondnumber]++;}
 } 

/**
 * Builds a fresh set of 16 exercises: clears slots 0 to 16 and the counters, then offers random
 * pairs to findacceptchoice until 16 are accepted.
 */
public void defineexercise(){
    int k,l; for (k=0; k<11; k++) withRezult[k]=0;
    for (k=0; k<17; k++) {theRezult[k]=0; 
                                                                          theAnswer[k]=0; theAnswerst[k]="";for (l=1; l<3; l++) number[k][l]=0;
                                                  isgivenanswer[k]=false;}
    for (k=1; k<4; k++) oflevel[k]=0; allexercises=0;   int firstnumber=0, secondnumber=0; 
    Random r = new Random();
    int tries=0;
    while (allexercises<16){
        // nextInt(firstnumber+1) keeps the second number no larger than the first, so no
        // difference is negative.
        firstnumber=r.nextInt(11); secondnumber=r.nextInt(firstnumber+1);
        findacceptchoice(firstnumber,secondnumber);
        // the exercises chosen may leave no acceptable one: then choose all 16 again
        tries++; if (tries>10000 & allexercises<16) {defineexercise(); return;}
    }
}

/**
 * Sets postowrite to the lowest slot from 1 to 16 with no answer, or 17 when every slot is
 * answered; callers check postowrite<17 before marking a slot.
 */
public void findthenextfreeposition(){
   int k=1; postowrite=17; boolean hasfound=false;
   while (k<17 & !hasfound) {if (isgivenanswer[k]==false) {postowrite=k; hasfound=true;} k++;}
}

public void definetext(int thestage){
   switch(thestage){
    case 1: textofline[1]="These instructions are presented only  the first time.";
            textofline[2]="In order for the exercises to be presented, you have to click on the arrow button.";
            textofline[3]="Next to the first exercise there will be a green position to write the answer. ";
            textofline[4]="When you click on a number button, the number will be written in the green ";
            textofline[5]=" position. ";
            textofline[6]="When you answer an exercise, a new green position is presented  for the next ";
            textofline[7]="answer."; 
            textofline[8]="If you want to correct an answer, click on it and it will change to  green.";   
            textofline[9]="When you finished all the exercises you should click on the 'END' button.";  
    break;
    case 2: textofline[1]="If you want to correct an answer, click on it and it will change to  green. ";
            textofline[2]="When you finished all the exercises you should click on the 'end' button.";
    break;
    // Recounts the score, then splits theSeconds: 125 gives "2 minutes and 5 seconds", 61 the
    // singular forms, and under a minute the minutes part is a single space.
    case 3: findthesuccesses();textofline[1]="You have "+ Integer.toString(theSuccesses)+" correct answers in 16 exercises";
            int reminutes=theSeconds/60, resec=theSeconds % 60 ;
            String stminutes=Integer.toString(reminutes)+" minutes and ";if (reminutes==1) stminutes ="1  minute and  "; if(reminutes==0) stminutes=" ";
            String stsec=Integer.toString(resec)+" seconds"; if (resec==1) stsec="1 second"; 
            textofline[2]="time you needed " + stminutes+stsec;
            textofline[3]="If you want to see a way you could work, click on a wrong red answer.";
            textofline[4]="If you want to do the test again, click on the first button when it is enabled.";
            textofline[5]="";textofline[6]="";          
    break;
   }
}

/**
 * Places the pink panel, exit button and definetext lines for a stage: stage 1 adds the arrow that
 * starts the test, stage 2 is a short box at the bottom, stage 3 shows the results and stars.
 */
public void writeinstructions(int thestage){
      definetext(thestage);
      switch(thestage){
       case 1:  findtheposition(200,40,1020,460); instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
      instructionsLabel.setIcon(pinkIcon);
      findtheposition(230,440,50,40); exithelpb.setBounds(xpos, ypos,xwidth,yheight);
      findtheposition(290,440,50,40); gob.setBounds(xpos, ypos,xwidth,yheight); gob.setEnabled(true);
      // stage1posy and k belong to the whole switch block, so cases 2 and 3 reuse them after
      // assigning them again.
      int  stage1posy=40,k;
      fontSize=(int)(28*xpixel);
    for (k=1; k<10; k++){findtheposition(220,10+stage1posy*k,1000,40);
                             lineLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize)); lineLabel[k].setText(textofline[k]);
                             lineLabel[k].setBounds(xpos,ypos,xwidth,yheight);}
                     break;
       case 2:       findtheposition(200,550,1020,160);    instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
                      instructionsLabel.setIcon(pinkIcon); 
                      findtheposition(230,660,50,40); exithelpb.setBounds(xpos, ypos,xwidth,yheight);
                  stage1posy=520;fontSize=(int)(28*xpixel);
      for (k=1; k<3; k++){findtheposition(230,stage1posy+35*k,1000,35); 
                              lineLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize)); lineLabel[k].setText(textofline[k]);
                              lineLabel[k].setBounds(xpos,ypos,xwidth,yheight);}
                 break;
       case 3: findtheposition(200,390,1020,340);instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
      instructionsLabel.setIcon(pinkIcon);
      findtheposition(240,670,50,40); exithelpb.setBounds(xpos, ypos,xwidth,yheight);
                stage1posy=400;fontSize=(int)(28*xpixel);
    findtheposition(240,stage1posy,1000,35); lineLabel[1].setFont(new Font("Serif",Font.BOLD,fontSize)); lineLabel[1].setText(textofline[1]);
                              lineLabel[1].setBounds(xpos,ypos,xwidth,yheight);
                 stage1posy=435;
                    findtheposition(240,stage1posy,1000,35); lineLabel[2].setFont(new Font("Serif",Font.BOLD,fontSize)); lineLabel[2].setText(textofline[2]);
                              lineLabel[2].setBounds(xpos,ypos,xwidth,yheight);  stage1posy=470;  
                if (theSuccesses<16){ for (k=1; k<3; k++){stage1posy=stage1posy+35;
                    findtheposition(240,stage1posy,1000,35); lineLabel[k+2].setFont(new Font("Serif",Font.BOLD,fontSize)); lineLabel[k+2].setText(textofline[k+2]);
                              lineLabel[k+2].setBounds(xpos,ypos,xwidth,yheight);}
                 }
                   findtheposition(240,stage1posy+35,1000,35);lineLabel[5].setFont(new Font("Serif",Font.BOLD,fontSize)); lineLabel[5].setText(textofline[5]);
                              lineLabel[5].setBounds(xpos,ypos,xwidth,yheight);
                   findtheposition(240,stage1posy+70,1000,35);lineLabel[6].setFont(new Font("Serif",Font.BOLD,fontSize)); lineLabel[6].setText(textofline[6]);
                              lineLabel[6].setBounds(xpos,ypos,xwidth,yheight);
     // More than 10 correct earns one star and more than 14 a second: 12 gives one star, 15 gives
     // two.
     if (theSuccesses>10) {findtheposition(900,400,60,60);starLabel[1].setBounds(xpos, ypos,xwidth,yheight);}
     if (theSuccesses>14) {findtheposition(970,400,60,60);starLabel[2].setBounds(xpos, ypos,xwidth,yheight);}
               break;
      }
}

/**
 * The digit labels 0 to 10 act as the answer buttons.
 */
public void buttonsenabled(){
    for (int k=0; k<11; k++) {textbuttonLabel[k].setEnabled(true);}
}

public void buttonsnotenabled(){
    for (int k=0; k<11; k++) {textbuttonLabel[k].setEnabled(false);}
}

/**
 * Opens the help panel for exercise postowrite with go1b always; go2b appears only when both the
 * second number and the result are above 0, since with either at 0 its arc or its count of steps
 * would be empty.
 */
public void givehelp() {
    // Help text uses 30-unit left-aligned fonts in place of the 40-unit centred ones set in the
    // constructor.
    for (int k=0; k<21; k++) {fontSize=(int) (30*xpixel);
                                                                    texthelpLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize));texthelpLabel[k].setHorizontalAlignment(SwingConstants.LEFT);}
    findtheposition(200,10,1020,570); baseLabel.setBounds(xpos, ypos,xwidth,yheight);
    findtheposition(250,520,50,40); exithelpb.setBounds(xpos, ypos,xwidth,yheight);
    if (number[postowrite][2]>0 & theRezult[postowrite]>0) {findtheposition(310,470,50,40); go2b.setBounds(xpos, ypos,xwidth,yheight);}
    findtheposition(310,520,50,40); go1b.setBounds(xpos, ypos,xwidth,yheight);
    findtheposition(370,520,800,40);texthelpLabel[10].setText("(click on the arrow if it is enabled)");
    if (number[postowrite][2]>0 & theRezult[postowrite]>0) texthelpLabel[10].setText("(click on the arrow if it is enabled)");
    texthelpLabel[10].setBounds(xpos,ypos,xwidth,yheight);
}

/**
 * Hides the instruction box, help panel, number line, arcs and stars, and enables the buttons
 * again, play only outside stage 2 and end only in stage 2.
 */
public void clearinstructions(){
  instructionsLabel.setBounds(0,0,0,0);
  exithelpb.setBounds(0,0,0,0);
  gob.setBounds(0,0,0,0);  go1b.setBounds(0,0,0,0); go2b.setBounds(0,0,0,0);
  instructions1b.setEnabled(true);
  for (int k=1; k<11;k++){lineLabel[k].setBounds(0,0,0,0);}
  exitb.setEnabled(true);
  baseLabel.setBounds(0,0,0,0); 
  for (int k=0; k<21;k++) {texthelpLabel[k].setBounds(0,0,0,0);  helpLabel[k].setBounds(0,0,0,0);}
    for (int k=0; k<11;k++) {texthelpLabel[k].setBounds(0,0,0,0);verticallineLabel[k].setBounds(0,0,0,0); 
                                            linenumberLabel[k].setBounds(0,0,0,0);unitarcLabel[k].setBounds(0,0,0,0);}
        numberlinebaseLabel.setBounds(0,0,0,0); numberlineLabel.setBounds(0,0,0,0); arcLabel.setBounds(0, 0,0,0);
        go2b.setBounds(0,0,0,0); if (stage!=2) playb.setEnabled(true); homeb.setEnabled(true);
        exitb.setEnabled(true);instructions1b.setEnabled(true); 
        if (stage==2) theendb.setEnabled(true);
        starLabel[1].setBounds(0,0,0,0); starLabel[2].setBounds(0,0,0,0);
}

/**
 * Places ticks and numbers 0 to 10 with number n at design x 310+80n, the spacing both help
 * methods' arcs depend on: 7 sits at 870.
 */
public void drawnumberline(){
    findtheposition(260,50,900,150); 
    numberlinebaseLabel.setBounds(xpos, ypos,xwidth,yheight);findtheposition(260,130,900,5); numberlineLabel.setBounds(xpos, ypos,xwidth,yheight);
    for (int k=0; k<11; k++){
        findtheposition(310+80*k,120,5,24); verticallineLabel[k].setBounds(xpos, ypos,xwidth,yheight);
        findtheposition(295+80*k,144,40,40); linenumberLabel[k].setBounds(xpos, ypos,xwidth,yheight);
    }
}

// the help runs on the event thread; this waits there while the window goes on painting and taking its events
public void waitseconds(float seconds){
    // A secondary loop blocks this call while still dispatching events; the one-shot Swing timer
    // fires on the event thread after 1000×seconds ms and calls exit, so 0.5 waits 500 ms.
    SecondaryLoop pause=Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
    Timer timer=new Timer((int)(1000*seconds),e -> pause.exit()); timer.setRepeats(false); timer.start();
    pause.enter();
}

/**
 * Builds the day-month-year text with dashes that becomes the date field of a history line.
 */
public void finddateString(){
   Calendar calendar=Calendar.getInstance(); Date date = calendar.getTime();  
   strDate= new SimpleDateFormat("dd-MM-yyyy").format(date); 
}

/**
 * First help method: jump from 0 to the first number, then step back once per unit of the second.
 * Each run shows only the step equal to gostep, so successive go1b clicks build the explanation;
 * exceptions are swallowed.
 */
class givehelp1 implements Runnable  {              
private void Sleep(float seconds){
    waitseconds(seconds);
}
               
               @Override          
               public void run(){
                    try{                   
                   int k; for (k=0; k<21; k++) {fontSize=(int) (30*xpixel);
                                                                    texthelpLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize));texthelpLabel[k].setHorizontalAlignment(SwingConstants.LEFT);}
                   // The operands come from the slot the answer click put in postowrite.
                   int x=number[postowrite][1], y=number[postowrite][2];String ststep;
                   String stx=Integer.toString(x), sty=Integer.toString(y);
                   String sttopic=stx+" - "+sty+" = ";
                  findtheposition(250,240,400,40); texthelpLabel[1].setText(sttopic);
                   texthelpLabel[1].setBounds(xpos,ypos,xwidth,yheight);
                   // The jump arc is 80 design units per unit wide and 5 per unit plus 21 high;
                   // drawn from y 100-5x its bottom stays at 121 for any x. For 7 it is 560 wide
                   // and 56 high, from y 65.
                   findIconsizes(80*x,5*x+21);
                   arcIcon=new ImageIcon(new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
                   if (gostep==1){
                                        ycoordinate=280; sttopic="We go to "+stx; 
                                        findtheposition(250,ycoordinate,1000,40); texthelpLabel[4].setText(sttopic);
                                        texthelpLabel[4].setBounds(xpos,ypos,xwidth,yheight);
                                        findtheposition(310,100-5*x,80*x,5*x+21); arcLabel.setIcon(arcIcon);
                                        arcLabel.setBounds(xpos,ypos,xwidth,yheight);}
                   if (gostep==2) {
                    // Subtracting 0 stops at the first number, so the arrow is disabled and step 3
                    // never runs.
                    if (y==0) {ycoordinate=ycoordinate+40;sttopic="and because the second number is 0, that's the answer";
                                               findtheposition(250,ycoordinate,900,40); texthelpLabel[5].setText(sttopic);
                                               texthelpLabel[5].setBounds(xpos,ypos,xwidth,yheight);go1b.setEnabled(false);}
                   if (y>0){if (y==1){ststep=" one step back";} else {ststep=sty+ "  steps back";}
                    sttopic="and then we go  "+ ststep;
                       ycoordinate=ycoordinate+40; findtheposition(250,ycoordinate,800,40); texthelpLabel[5].setText(sttopic);
                       texthelpLabel[5].setBounds(xpos,ypos,xwidth,yheight);}
                   }
                  if (gostep==3) {
                          // go1b and exithelpb stay disabled through the animation, so no click
                          // starts another step or closes the panel partway.
                          go1b.setEnabled(false);exithelpb.setEnabled(false);
                          // animate the steps back from the first number, one unit at a time
                          if (y>0){for (k=0; k<y; k++){unitarcLabel[k].setIcon(backunitarcIcon);
                                          // Back arc k spans x-k-1 to x-k with its left edge at
                                          // 230+80(x-k): for 7-3 the arcs land at 790, 710 and
                                          // 630, covering 7 down to 4.
                                          findtheposition(230+80*(x-k),100,80,30); unitarcLabel[k].setBounds(xpos,ypos,xwidth,yheight);Sleep(0.5f);}}
                  // Sleep goes through waitseconds, so arcs appear half a second apart while the
                  // window keeps painting.
                  Sleep(1.0f);go1b.setEnabled(true);exithelpb.setEnabled(true);
                  if (y>0){ycoordinate=ycoordinate+40;sttopic="The number we reach is the answer.";
                                         findtheposition(250,ycoordinate,800,40); texthelpLabel[6].setText(sttopic);
                                         texthelpLabel[6].setBounds(xpos,ypos,xwidth,yheight);go1b.setEnabled(false);}
                  }          
                   }catch (Exception exceptn){
                    }
               }
}

/**
 * Second help method: read x - y as y + ? = x, jump to y, then count unit steps up to x, the count
 * being the answer. Steps 1 to 4 follow gostep, one per go2b click.
 */
class givehelp2 implements Runnable  {              
private void Sleep(float seconds){
    waitseconds(seconds);
    }
               @Override          
               public void run(){
                    try{                   
                   int k; for (k=0; k<21; k++) {fontSize=(int) (30*xpixel);
                                                                    texthelpLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize));texthelpLabel[k].setHorizontalAlignment(SwingConstants.LEFT);}
                   int x=number[postowrite][1], y=number[postowrite][2];
                   String stx=Integer.toString(x), sty=Integer.toString(y);
                   String sttopic=stx+" - "+sty+" = ";
                  findtheposition(250,240,400,40); texthelpLabel[1].setText(sttopic);
                   texthelpLabel[1].setBounds(xpos,ypos,xwidth,yheight);
                   // helpLabel 20 stands for the unknown answer after the exercise, 19 for the
                   // unknown addend in the step 1 equation.
                   helpLabel[19].setIcon(unknownIcon); helpLabel[20].setIcon(unknownIcon);
                   findtheposition(350,240,50,40); helpLabel[20].setBounds(xpos, ypos,xwidth,yheight);
                   if (gostep==1){ycoordinate=280;sttopic="We know that:  "+sty+" + "; 
                                             findtheposition(250,ycoordinate,300,40); texthelpLabel[2].setText(sttopic);
                                       texthelpLabel[2].setBounds(xpos,ypos,xwidth,yheight);
                                       findtheposition(490,ycoordinate,50,40); helpLabel[19].setBounds(xpos, ypos,xwidth,yheight);
                                       findtheposition(550,ycoordinate,50,40); texthelpLabel[3].setText(" = ");
                                       texthelpLabel[3].setBounds(xpos,ypos,xwidth,yheight);
                                       findtheposition(590,ycoordinate,50,40); texthelpLabel[4].setText(stx);
                                       texthelpLabel[4].setBounds(xpos,ypos,xwidth,yheight);}
                   // The arc to y is sized like the first method's arc, so it ends on y's tick.
                   if (gostep==2){findIconsizes(80*y,5*y+21);
                                             arcIcon=new ImageIcon(new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
                                        sttopic="We go to "+sty; 
                                       ycoordinate=ycoordinate+40; findtheposition(250,ycoordinate,1000,40); texthelpLabel[5].setText(sttopic);
                                       texthelpLabel[5].setBounds(xpos,ypos,xwidth,yheight);
                                       findtheposition(310,100-5*y,80*y,5*y+21); arcLabel.setIcon(arcIcon);
                                       arcLabel.setBounds(xpos,ypos,xwidth,yheight);
                                       }
                if (gostep==3){
                                ycoordinate=ycoordinate+40;sttopic="and we count how many steps we need to go to "+stx; 
                                      findtheposition(250,ycoordinate,800,40); texthelpLabel[6].setText(sttopic);
                                       texthelpLabel[6].setBounds(xpos,ypos,xwidth,yheight);
                     }
                // animate the steps forward from the second number up to the first one
                if (gostep==4) {go2b.setEnabled(false);exithelpb.setEnabled(false);
                                          // Forward arc k spans y+k to y+k+1 with its left edge at
                                          // 310+80(y+k): for 7-3 four arcs at 550, 630, 710 and
                                          // 790 reach 7, and four is the answer.
                                          for (k=0; k<x-y; k++){unitarcLabel[k].setIcon(unitarcIcon);
                                          findtheposition(310+80*(y+k),100,80,30); unitarcLabel[k].setBounds(xpos,ypos,xwidth,yheight);Sleep(0.5f);}
                                   Sleep(1.0f);go2b.setEnabled(true);exithelpb.setEnabled(true);
                                   sttopic="The steps we needed is the answer."; ycoordinate=ycoordinate+40;
                                        findtheposition(250,ycoordinate,800,40); texthelpLabel[7].setText(sttopic);
                                       texthelpLabel[7].setBounds(xpos,ypos,xwidth,yheight); go2b.setEnabled(false);}
                    }catch(Exception exceptn){
                    }
               }
}

/**
 * Hides the help panel pieces, moving help labels to x -1000.
 */
public void clearhelp(){
  baseLabel.setBounds(0,0,0,0); selectionLabel.setBounds(0,0,0,0);
  exithelpb.setBounds(0,0,0,0);gob.setBounds(0,0,0,0);
  for (int k=0; k<21; k++) {helpLabel[k].setBounds(-1000,0,0,0);texthelpLabel[k].setBounds(-1000,0,0,0);}
  starLabel[1].setBounds(0,0,0,0); starLabel[2].setBounds(0,0,0,0);
}

/**
 * Counts exercises 1 to 16 whose answer equals the result and whose text is not the empty literal,
 * so an untouched slot never counts even for a result of 0.
 */
public void findthesuccesses(){
    int k, howmany=0;
    for (k=1; k<17; k++) {if (theAnswer[k]==theRezult[k]& theAnswerst[k]!="")  howmany++;}
    theSuccesses=howmany;
}

 /**
  * Starts a test on the play screen: lays out digits 0 to 10 at design x 350+65k (10 lands at
  * 1000), draws new exercises, then either shows the first-time instructions with digits disabled
  * until the arrow is clicked, or goes straight to stage 2.
  */
 public void imagesrun(){
    int k;
       exerciseison=true; issolving=false;
      for (k=0; k<11; k++){fontSize=(int)(44*xpixel); textbuttonLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize));
                             buttonLabel[k].setIcon(nullIconY);textbuttonLabel[k].setText(Integer.toString(k));
                          findtheposition(350+(k*65),630,60,50);  buttonLabel[k].setBounds(xpos, ypos,xwidth,yheight);
                         textbuttonLabel[k].setBounds(xpos, ypos,xwidth,yheight); }
          findtheposition(340,620,735,70); answersPanelLabel1.setBounds(xpos, ypos,xwidth,yheight);
          defineexercise(); 
          theendb.setEnabled(false);exitb.setEnabled(false); 
          if (firsttime){stage=1;instructions1b.setEnabled(false);homeb.setEnabled(false);
                                   buttonsnotenabled();writeinstructions(1);}
          else {stage=2;exitb.setEnabled(true);homeb.setEnabled(true);instructions1b.setEnabled(true);
                       writeexercises();issolving=true;}
    }
 
/**
 * Formats each record's seconds for the table: 125 becomes "2  m. and 5 s." and 45 just "45 s.".
 */
public void makesttime(){
    int k,mins,secs; mins=0; secs=0; String  mtime,stime;
      for (k=1; k<allrecords+1; k++) {mins=sec[k]/60; secs=sec[k] % 60;  mtime=""; stime="";
           if (mins>0) {mtime=Integer.toString(mins)+"  m. and ";}
            stime=Integer.toString(secs)+" s.";
           sttime[k]=mtime+stime;
      }
    }

/**
 * Handles the per-user history file under Files/, located through DataPaths: writes through a
 * Formatter, reads through the frame's Scanner field input, and parses or writes records. As an
 * inner class it works on the frame's filenameSt and record arrays.
 */
class HistoryData
{
    private Formatter output;

          /**
           * Creates or truncates the file for writing; returns 0 on success, or 1 with output left
           * null on any exception.
           */
          public int openfile()
{
  try{File afile=DataPaths.getDataFile("Files/" + filenameSt);
   output =new Formatter(afile);
      return 0;
   }catch ( Exception e ){
      output=null;
      return 1;
   }
}

/**
 * Closes and drops the writer, so a second call or a call after a failed open does nothing.
 */
public void closefile()
{
  if (output!=null) {output.close(); output=null;}
}

 /**
  * Opens the frame's Scanner on the file as UTF-8; returns 1 with input null when the file is not
  * found.
  */
 public int openfileRead(){
try{File afile=DataPaths.getDataFile("Files/" + filenameSt);input = new Scanner(afile, "UTF-8");
    return 0;}catch (FileNotFoundException e){input=null;return 1;}

}

 public void closefileRead(){
if (input!=null) {input.close(); input=null;}

}
 
/**
 * Loads the records, or creates the file empty through initialiseHistory when it cannot be opened
 * for reading.
 */
public void readhistoryfile(){
        if (openfileRead()==0){ readRecords();closefileRead();}
     else{ initialiseHistory(); }
}

// each line is "date,successes,seconds"
public void readRecords(){
   // Finds the two commas in each non-empty line: text before the first is the date, between them
   // the successes, after the second the seconds, stored at the line's number count. A line ending
   // ",12,95" gives succ 12 and sec 95; a non-empty line lacking two commas or holding
   // non-integers throws out of this method.
   int count=0, lenth=0; String lin=""; int i;
      while(input.hasNextLine()){
          count++; lin=input.nextLine(); lenth=lin.length();i=0;
          int s1=0; 
       if (lenth>0){boolean hastakennumber=false; 
           while (!hastakennumber){if (lin.substring(i,i+1).equals(",")) {hastakennumber=true;
            String stdate1=lin.substring(s1,i); stdate[count]=stdate1; s1=i+1;} i++;}
          hastakennumber=false;
           while (!hastakennumber){if (lin.substring(i,i+1).equals(",")) {hastakennumber=true;
             String stsucc=lin.substring(s1,i); succ[count]=Integer.parseInt(stsucc);s1=i+1;} i++;}}  
   if (lenth>0) {String st=lin.substring(s1,lenth);sec[count]=Integer.parseInt(st); }
           
    }
   // Empty lines still count, so allrecords is the number of lines; lenth keeps the last line's
   // length, and when it is 0, as for a file with no lines, initialiseHistory truncates the file.
   allrecords=count;
    if (lenth==0){initialiseHistory();  }
}

/**
 * Writes one line in the comma-separated form readRecords parses; output must already be open
 * through openfile.
 */
public void addRecord(String stdat,int succ1,int sec1){
   HistoryRecord record = new HistoryRecord();
      record.setThedate(stdat);
      record.setSuccesses(succ1); 
      record.setSeconds(sec1);
      output.format( "%s,%d,%d\n",
         record.getThedate(), record.getSuccesses(),record.getSeconds());
   }
   }
/**
 * Creates the history file empty, or truncates it, by opening a writer and closing it at once.
 */
public void initialiseHistory()
   {
     HistoryData initialiser = new HistoryData();
      initialiser.openfile();
      initialiser.closefile();
   	}

 /**
  * Adds the latest result by rewriting the whole file: all records are read first because opening
  * the writer truncates the file, then written back followed by the new one. If the writer cannot
  * open, nothing is written.
  */
 public void Dealwritehistoryfile(){   
        history.readhistoryfile();
        HistoryData writer = new HistoryData();
        if (writer.openfile()!=0) return;
       int k;
       for (k=1; k<allrecords+1; k++) writer.addRecord(stdate[k],succ[k],sec[k]);
       // strDate, theSuccesses and theSeconds must already hold this test's values.
       writer.addRecord(strDate,theSuccesses,theSeconds);
       writer.closefile();
}


/**
 * Rereads the file and shows at most the ten newest records in rows 50 design units apart from y
 * 120. With more than ten it starts at allrecords-9 and shows the arrows with only the
 * older-records one enabled; with 14 records the rows show 5 to 14 and theFirst is 5.
 */
public void displayHistory(){
   history.readhistoryfile();
   int k,l;
   fontSize=(int) (26*xpixel);
   for (k=1; k<11; k++) for (l=1; l<4; l++) texthistoryLabel[k][l].setFont(new Font("Serif",Font.BOLD,fontSize));
    fontSize=(int) (24*xpixel);
    for (k=1; k<4; k++){explainLabel[k].setFont(new Font("Serif",Font.BOLD,fontSize));} 
    explainLabel[1].setText("date"); explainLabel[2].setText("succ. in 16 exercises");
    explainLabel[3].setText("time");
          // Times must be formatted before the rows read sttime.
          makesttime(); k=1;
    findtheposition(700,70,170,40); explainLabel[1].setBounds(xpos,ypos,xwidth,yheight);explainPanelLabel[1].setBounds(xpos, ypos,xwidth,yheight);    
    findtheposition(890,70,240,40);     explainLabel[2].setBounds(xpos,ypos,xwidth,yheight); explainPanelLabel[2].setBounds(xpos, ypos,xwidth,yheight);
    findtheposition(1150,70,180,40);       explainLabel[3].setBounds(xpos,ypos,xwidth,yheight); explainPanelLabel[3].setBounds(xpos, ypos,xwidth,yheight);
        int k1,thepositiony=70;  
     // only the last 10 records fit; the arrows scroll through the older ones
     if (allrecords>10){k=allrecords-9;findtheposition(940,630,40,60);
      downarrowLabel.setBounds(xpos, ypos,xwidth,yheight);  findtheposition(1040,630,40,60); uparrowLabel.setBounds(xpos, ypos,xwidth,yheight); 
      uparrowLabel.setEnabled(false);downarrowLabel.setEnabled(true);
     } theFirst=k;k1=0;
      // k walks the records from theFirst to allrecords while k1 counts table rows from 1.
      for (; k<allrecords+1; k++) {k1++;                    
                    findtheposition(700,thepositiony+50*k1,170,40); historyLabel[k1][1].setBounds(xpos,ypos,xwidth,yheight); 
                    texthistoryLabel[k1][1].setBounds(xpos,ypos,xwidth,yheight); 
                    texthistoryLabel[k1][1].setText(stdate[k]);
        findtheposition(890,thepositiony+50*k1,240,40);historyLabel[k1][2].setBounds(xpos,ypos,xwidth,yheight); 
                    texthistoryLabel[k1][2].setBounds(xpos,ypos,xwidth,yheight); 
        texthistoryLabel[k1][2].setText(Integer.toString(succ[k]));
     findtheposition(1150,thepositiony+50*k1,180,40);historyLabel[k1][3].setBounds(xpos,ypos,xwidth,yheight); 
                    texthistoryLabel[k1][3].setBounds(xpos,ypos,xwidth,yheight);
        texthistoryLabel[k1][3].setText(sttime[k]);
        }
        }
  
/**
 * Hides the history table, its arrows and the stars, off-screen or at zero size.
 */
public void clearHistoryDisplay(){
  for (int k=1; k<4; k++) {explainPanelLabel[k].setBounds(-1000,0,0,0);explainLabel[k].setBounds(-1000,0,0,0);}
  for (int k=1; k<11;k++) for (int l=1; l<4; l++) {historyLabel[k][l].setBounds(-1000,0,0,0);texthistoryLabel[k][l].setBounds(-1000,0,0,0);}
  uparrowLabel.setBounds(0,0,0,0);downarrowLabel.setBounds(0,0,0,0);
  starLabel[1].setBounds(0,0,0,0);starLabel[2].setBounds(0,0,0,0);
}
        
        
        
/**
 * Builds the choice screen: blue left half with the title panel, light-blue right half with the
 * history buttons, and play and help pieces hidden.
 */
public void screenForChoices(){ 
            clearHistoryDisplay(); 
            playb.setEnabled(true);
            for (int k=1; k<4;k++)  {explainPanelLabel[k].setBounds(0,0,0,0);explainLabel[k].setBounds(0,0,0,0);}  
           explainPanel1.setBounds(-1000,0,0,0);explainLabel1.setBounds(-1000,0,0,0);
           for (int k=0; k<11;k++) {textbuttonLabel[k].setBounds(-1000, 0,0,0);buttonLabel[k].setBounds(-1000, 0,0,0);}
           for (int k=1; k<11;k++) for (int l=1; l<4; l++) {historyLabel[k][l].setBounds(-1000,0,0,0);texthistoryLabel[k][l].setBounds(-1000,0,0,0);}
           for (int k=0; k<21;k++){helpLabel[k].setBounds(-1000, 0,0,0);texthelpLabel[k].setBounds(-1000, 0,0,0);}
            opLabel.setBounds(-1000, 0,0,0);op2Label.setBounds(-1000, 0,0,0);
       backgroundPanelLabel.setBounds(0,0,screenW/2,screenH);backgroundPanelLabel.setIcon(blueIcon);
       historyPanelLabel.setIcon(lightblueIcon);historyPanelLabel.setBounds(screenW/2,0,screenW/2,screenH);
       findtheposition(70,160,530,80);infoPanelLabel.setBounds(xpos, ypos,xwidth,yheight);
       fontSize=(int) (22*xpixel);
       infoLabel1.setFont(new Font("Serif",Font.BOLD,fontSize));infoLabel1.setForeground(Color.blue);
       infoLabel1.setHorizontalAlignment(SwingConstants.CENTER);infoLabel1.setVerticalAlignment(SwingConstants.CENTER);
       infoLabel1.setText("SUBTRACTION OF NUMBERS");
       infoLabel2.setFont(new Font("Serif",Font.BOLD,fontSize));infoLabel2.setForeground(Color.blue);
       infoLabel2.setHorizontalAlignment(SwingConstants.CENTER);infoLabel2.setVerticalAlignment(SwingConstants.CENTER);
        infoLabel2.setText("THE BIGER NUMBER IS UP TO 10");
       findtheposition(70,160,530,40);infoLabel1.setBounds(xpos,ypos,xwidth,yheight);
       findtheposition(70,200,530,40);infoLabel2.setBounds(xpos,ypos,xwidth,yheight);findtheposition(700,20,170,30);
       historyb.setBounds(xpos, ypos,xwidth,yheight);findtheposition(890,20,250,30);newhistoryb.setBounds(xpos, ypos,xwidth,yheight); 
       clearHistoryDisplay(); 
    }
  
/**
 * Hides the 16 exercise rows and resets each answer text to empty and its box to IconO, so a new
 * test starts from blank slots.
 */
public void clearScreenOfplay(){
    for (int k=1; k<17; k++){ operationPanelLabel[k].setBounds(0,0,0,0);textnumberLabel[k][1].setBounds(0,0,0,0);textoperLabel[k].setBounds(0,0,0,0);textnumberLabel[k][2].setBounds(0,0,0,0);textequalLabel[k].setBounds(0,0,0,0);
                            textnumberLabel[k][3].setBounds(0,0,0,0);textnumberLabel[k][3].setText("");
                             answerLabel[k][1].setBounds(0,0,0,0);answerLabel[k][1].setIcon(IconO);textnumberLabel[k][4].setBounds(0,0,0,0);answerLabel[k][2].setBounds(0,0,0,0);}
          starLabel[1].setBounds(0,0,0,0);starLabel[2].setBounds(0,0,0,0);
}
  

/**
 * Hides the choice screen, covers the top 75% of the window with the wall and the rest with the
 * floor, places home, instructions and end, then starts the test through imagesrun.
 */
public void screenForPlay(){
             clearHistoryDisplay();
                        backgroundPanelLabel.setBounds(-3000,0,0,0);historyPanelLabel.setBounds(-3000,0,0,0); historyb.setBounds(-400,0,0,0);
                       newhistoryb.setBounds(-400,0,0,0); infoPanelLabel.setBounds(-3000,0,0,0);backgroundPanelLabel.setBounds(-1000,0,0,0);
                       historyPanelLabel.setBounds(-1000,0,0,0); infoLabel1.setBounds(-1000,0,0,0); infoLabel2.setBounds(-1000,0,0,0);
                       wallPanelLabel.setBounds(0,0,screenW,(int) (0.75*screenH)); 
                       floorPanelLabel.setBounds(0,(int) (0.75*screenH),screenW,(int) (0.25*screenH));
                        findtheposition(20,135,65,55); homeb.setBounds(xpos, ypos,xwidth,yheight);
                        findtheposition(20,200,65,55); instructions1b.setBounds(xpos, ypos,xwidth,yheight); instructions1b.setEnabled(true);
                        findtheposition(20,265,65,55); theendb.setBounds(xpos, ypos,xwidth,yheight); theendb.setEnabled(true);
                   imagesrun();    
}
/**
 * Handles clicks for every listened label by the identity of the source: history arrows, the two
 * circles, answer slots and digit buttons.
 */
class theMouseListener extends MouseInputAdapter
{
        public theMouseListener(){}
        @Override
		public void mouseClicked( MouseEvent event ){
             // Scrolls one record toward older ones: rows show theFirst-1 to theFirst+8, then
             // theFirst drops by one. The theFirst>1 check keeps the rows inside the records
             // whatever the arrow's enabled state.
             if (event.getSource()==downarrowLabel) {
                    int k1=theFirst-1;
                    if (theFirst>1){
                     for (int k=1; k<11;k++) {
                        texthistoryLabel[k][1].setText(stdate[k1]);texthistoryLabel[k][2].setText(Integer.toString(succ[k1]));
                       texthistoryLabel[k][3].setText(sttime[k1]);k1++;
          };theFirst--;
                        // The newest window starts at allrecords-9 and the oldest at 1; each arrow
                        // is disabled at its end.
                        if (theFirst==allrecords-9){uparrowLabel.setEnabled(false);} else {uparrowLabel.setEnabled(true);}
                        if (theFirst==1){downarrowLabel.setEnabled(false); 
                         }else 
                         {downarrowLabel.setEnabled(true);} }}
            
                if (event.getSource()==uparrowLabel)
                {   int k1=theFirst;
                    // Scrolls toward newer ones: k1 rises before each use, so rows show theFirst+1
                    // to theFirst+10, and the bound keeps the last row at or before allrecords.
                    if (theFirst<allrecords-9){ for (int k=1; k<11;k++) {k1++;
                        texthistoryLabel[k][1].setText(stdate[k1]);texthistoryLabel[k][2].setText(Integer.toString(succ[k1]));
                       texthistoryLabel[k][3].setText(sttime[k1]);
                        };theFirst++;
                        if (theFirst==allrecords-9){uparrowLabel.setEnabled(false);} else {uparrowLabel.setEnabled(true);}
                        if (theFirst==1){downarrowLabel.setEnabled(false); 
                         } else {downarrowLabel.setEnabled(true);}  }}   
                    // The two circles act as a pair: the clicked one gets the dotted icon and the
                    // other the plain one.
                    if (event.getSource()==circle1Label){circle1Label.setIcon(circledotIcon);circle2Label.setIcon(circleWIcon);}
             if (event.getSource()==circle2Label){circle1Label.setIcon(circleWIcon);circle2Label.setIcon(circledotIcon);}
             // While solving, clicking an answer slot makes it current and clears its answer, so
             // the next digit rewrites it and findthenextfreeposition can return to it.
             for (int k=1; k<17; k++) if (event.getSource()==textnumberLabel[k][3]){
                 if (issolving){
                 // The previous current slot loses its mark first; at 17 there is none to clear.
                 if (postowrite<17) answerLabel[postowrite][1].setIcon(IconO);postowrite=k; 
                          isgivenanswer[postowrite]=false;textnumberLabel[k][3].setText("");theAnswer[postowrite]=0;theAnswerst[postowrite]="";
          answerLabel[postowrite][1].setIcon(IconG);}
                 // exithelpb is disabled while the help animates its steps: no other help opens then
                 if (!exerciseison & (!issolving & !(theAnswer[k]==theRezult[k] & theAnswerst[k]!="")) & exithelpb.isEnabled()){
                     clearinstructions(); ycoordinate=0;gostep=0;
                     go1b.setEnabled(true); go2b.setEnabled(true);playb.setEnabled(false);homeb.setEnabled(false);exitb.setEnabled(false);
                     instructions1b.setEnabled(false);exithelpb.setEnabled(true);postowrite=k;drawnumberline();givehelp();
                }}           
        // A digit click writes the whole answer k, 0 to 10, into the current slot, marks it
        // answered and moves the mark to the next empty slot. Once all 16 are answered postowrite
        // is 17, whose labels are never laid out, so further clicks change nothing on screen.
        for (int k=0; k<11; k++) if (event.getSource()==textbuttonLabel[k]){          
       issolving=true; textnumberLabel[postowrite][3].setText(Integer.toString(k));answerLabel[postowrite][1].setIcon(IconO);theAnswer[postowrite]=k; 
                  theAnswerst[postowrite]=Integer.toString(k);isgivenanswer[postowrite]=true;findthenextfreeposition();
     if (postowrite<17) answerLabel[postowrite][1].setIcon(IconG);
 }}
        @Override
	public void mousePressed( MouseEvent event ){ 
   
        }
        @Override
	public void mouseReleased( MouseEvent event ){ 
    
        }
        @Override
	public void mouseDragged( MouseEvent event ){ 
    
	}
        @Override
           public void mouseEntered( MouseEvent event ){
            
        }
        @Override
           public void mouseExited( MouseEvent event ){
            
        }
     }
/**
 * Holds one history line for addRecord to hand its three fields to the formatter; the no-argument
 * form starts with an empty date and zeros.
 */
class HistoryRecord
{
   private String thedate;
   private int successes,seconds;

   public HistoryRecord()
   {
      this("",0,0);
   }

   public HistoryRecord(String thedate1,int successes1,int seconds1)
   {
        setThedate(thedate1);
        setSuccesses(successes1);  
        setSeconds(seconds1);
   }
   public void setThedate(String thedate2) {thedate=thedate2;}
   public String getThedate() {return thedate;}
   public void setSuccesses(int successes2) {successes=successes2; }
   public int getSuccesses() {return successes; }  
   public void setSeconds(int seconds2) {seconds=seconds2; }
   public int getSeconds() {return seconds; }
 
}
}
