/*
 * Checks NewFrame end to end by starting it through Mtesting2.main, as the loader would, and then
 * driving it with button clicks and synthetic mouse clicks on labels. The tests then assert on its
 * public fields, label texts, icons and widths, where a width of 0 hides a component. Every test
 * uses the same user id, so the history file that NewFrame reads and writes is the HISTORY file
 * here, and cleanUp deletes it and disposes every frame after each test. The bye and close paths
 * end the JVM, so that test runs this class's main in a child JVM and checks the line the EnLoader
 * class prints.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

// The jobs of ../shared/JOBS.md, each through NewFrame as Mtesting2 starts it, then the rules they rest on.
public class NewFrameTest
{
    /**
     * One user id serves as the -Dusr value and in the history file name, so the file the tests
     * write or inspect is the one NewFrame uses for that user.
     */
    static final String USER="9901";
    static final File HISTORY=new File("Files/MData2/history"+USER+".txt");

    // started as a child JVM by the exit test: starts the program and leaves it by the bye button, or by closing the window in play
    public static void main(String[] args){
        // Run in the child JVM with the six -D values already set. With no arguments it leaves by
        // the bye button; with any argument it starts a play and sends WINDOW_CLOSING instead, and
        // the parent test checks the exit code and output of both runs.
        NewFrame f=start();
        if (args.length==0) f.exitb.doClick();
        else {f.playb.doClick(); f.dispatchEvent(new WindowEvent(f,WindowEvent.WINDOW_CLOSING));}
    }

    static NewFrame start(){
        // The property must be set before Mtesting2.main, because NewFrame reads its -D values
        // when it starts.
        System.setProperty("usr",USER);
        Mtesting2.main(new String[0]);
        // Frames disposed by earlier tests can still be listed by getFrames, so only a displayable
        // NewFrame counts as the new one.
        for (Frame frame: Frame.getFrames()) if (frame instanceof NewFrame && frame.isDisplayable()) return (NewFrame) frame;
        throw new AssertionError("no NewFrame");
    }

    static void click(Component c){
        // Labels have no doClick, so a MOUSE_CLICKED event with click count 1 is dispatched
        // straight to the component. That dispatch runs its listeners before returning, so the
        // caller can assert at once.
        c.dispatchEvent(new MouseEvent(c,MouseEvent.MOUSE_CLICKED,0,0,1,1,1,false));
    }

    static NewFrame startAndPlay(){
        // On the first play the instructions are shown before any exercises, and gob moves past
        // them to the exercises.
        NewFrame f=start(); f.playb.doClick(); f.gob.doClick(); return f;
    }

    static void answer(NewFrame f,int value){
        // The number buttons are indexed by the value they write, 0 to 10.
        click(f.textbuttonLabel[value]);
    }

    static int wrong(NewFrame f,int k){
        // The result is always in 0..10 and never equal to the correct answer; for example a
        // result of 10 gives 0 and a result of 3 gives 4.
        return (f.theRezult[k]+1)%11;
    }

    static void writeHistory(int records) throws Exception{
        HISTORY.getParentFile().mkdirs();
        // Each line holds a date, a success count and seconds. For k=3 the line has day 03, 3
        // successes and 103 seconds, which the history test expects to see as 1 minute and 43
        // seconds.
        try (FileWriter w=new FileWriter(HISTORY)){for (int k=1; k<=records; k++) w.write(String.format("%02d-01-2026,%d,%d\n",k,k,100+k));}
    }

    @After
    public void cleanUp(){
        // Dispose every frame so the next start() finds only its own window. The delete also
        // removes the empty directory that the END test makes in place of the file.
        for (Frame frame: Frame.getFrames()) frame.dispose();
        HISTORY.delete();
    }

    @Test
    public void startShowsChoicesAndMakesHistoryFileForNewUser(){
        // Removing the file first makes this user new; NewFrame must then create an empty file and
        // count 0 records.
        HISTORY.delete();
        NewFrame f=start();
        assertEquals("SUBTRACTION OF NUMBERS",f.infoLabel1.getText());
        assertEquals("THE BIGER NUMBER IS UP TO 10",f.infoLabel2.getText());
        assertTrue(f.playb.getWidth()>0 && f.exitb.getWidth()>0 && f.historyb.getWidth()>0 && f.newhistoryb.getWidth()>0);
        assertEquals("HISTORY",f.historyb.getText());
        assertEquals("CLEAR HISTORY",f.newhistoryb.getText());
        assertTrue(HISTORY.exists());
        assertEquals(0,HISTORY.length());
        assertEquals(0,f.allrecords);
    }

    /**
     * The second play skips the instructions: stage is 2 and solving starts with the first answer
     * marked green.
     */
    @Test
    public void playShowsInstructionsFirstThenExercisesAndLaterPlaysShowThemAtOnce(){
        NewFrame f=start();
        f.playb.doClick();
        assertEquals(1,f.stage);
        assertEquals("These instructions are presented only  the first time.",f.lineLabel[1].getText());
        assertEquals(0,f.operationPanelLabel[1].getWidth());
        f.gob.doClick();
        assertEquals(16,f.allexercises);
        for (int k=1; k<17; k++){
            assertTrue(f.operationPanelLabel[k].getWidth()>0);
            assertEquals(Integer.toString(f.number[k][1]),f.textnumberLabel[k][1].getText());
            assertEquals(Integer.toString(f.number[k][2]),f.textnumberLabel[k][2].getText());
        }
        assertSame(f.IconG,f.answerLabel[1][1].getIcon());
        f.theendb.doClick(); f.exithelpb.doClick();
        f.playb.doClick();
        assertEquals(2,f.stage);
        assertTrue(f.issolving);
        assertEquals(0,f.instructionsLabel.getWidth());
        assertSame(f.IconG,f.answerLabel[1][1].getIcon());
        assertEquals(Integer.toString(f.number[16][1]),f.textnumberLabel[16][1].getText());
    }

    @Test
    public void numberButtonFillsGreenPositionAndClickOnAnswerCorrectsIt(){
        NewFrame f=startAndPlay();
        answer(f,4);
        assertEquals("4",f.textnumberLabel[1][3].getText());
        assertEquals(4,f.theAnswer[1]);
        assertSame(f.IconO,f.answerLabel[1][1].getIcon());
        assertSame(f.IconG,f.answerLabel[2][1].getIcon());
        answer(f,7);
        assertEquals("7",f.textnumberLabel[2][3].getText());
        click(f.textnumberLabel[1][3]);
        assertEquals("",f.textnumberLabel[1][3].getText());
        assertEquals(1,f.postowrite);
        assertSame(f.IconG,f.answerLabel[1][1].getIcon());
        assertSame(f.IconO,f.answerLabel[3][1].getIcon());
        answer(f,5);
        assertEquals("5",f.textnumberLabel[1][3].getText());
        assertEquals(3,f.postowrite);
    }

    @Test
    public void endCountsMarksWrongAnswersAndAppendsToHistory() throws Exception{
        NewFrame f=startAndPlay();
        // Exercise 16 becomes 3-3=0 and is left unanswered, so with the other 15 answered
        // correctly the count must be 15 of 16. Two stars are expected for that score.
        f.number[16][1]=3; f.number[16][2]=3; f.theRezult[16]=0;
        for (int k=1; k<16; k++) answer(f,f.theRezult[k]);
        f.theendb.doClick();
        assertEquals("You have 15 correct answers in 16 exercises",f.lineLabel[1].getText());
        assertTrue(f.lineLabel[2].getText().startsWith("time you needed"));
        assertTrue(f.starLabel[1].getWidth()>0 && f.starLabel[2].getWidth()>0);
        assertSame(f.IconR,f.answerLabel[16][1].getIcon());
        assertEquals(Integer.toString(f.theRezult[16]),f.textnumberLabel[16][4].getText());
        assertTrue(f.textnumberLabel[16][4].getWidth()>0);
        assertNotSame(f.IconR,f.answerLabel[15][1].getIcon());
        String today=new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals(today+",15,"+f.theSeconds,Files.readAllLines(HISTORY.toPath()).get(0));
        // a history file that cannot be written: END still shows the results
        HISTORY.delete(); HISTORY.mkdir();
        // A new play with no answers given, ended at once, so every answer is wrong and the first
        // one is marked red.
        f.exithelpb.doClick(); f.playb.doClick(); f.theendb.doClick();
        assertEquals("You have 0 correct answers in 16 exercises",f.lineLabel[1].getText());
        assertSame(f.IconR,f.answerLabel[1][1].getIcon());
    }

    @Test(timeout=60000)
    public void helpWalksTheNumberLineBothWays() throws Exception{
        NewFrame f=startAndPlay();
        // Fixed numbers 7-2=5 make the help texts predictable.
        f.number[1][1]=7; f.number[1][2]=2; f.theRezult[1]=5;
        f.theendb.doClick(); f.exithelpb.doClick();
        click(f.textnumberLabel[1][3]);
        assertTrue(f.baseLabel.getWidth()>0 && f.go1b.getWidth()>0 && f.go2b.getWidth()>0);
        assertEquals(1,f.postowrite);
        // gostep selects the step that run() performs, and calling run() directly on the test
        // thread plays one step without waiting for any timer. givehelp1 goes to 7 and steps back
        // 2; givehelp2 starts at 2 and counts the steps up to 7.
        f.gostep=1; f.new givehelp1().run();
        assertEquals("We go to 7",f.texthelpLabel[4].getText());
        f.gostep=2; f.new givehelp1().run();
        assertEquals("and then we go  2  steps back",f.texthelpLabel[5].getText());
        f.gostep=3; f.new givehelp1().run();
        assertTrue(f.unitarcLabel[0].getWidth()>0 && f.unitarcLabel[1].getWidth()>0);
        assertEquals(0,f.unitarcLabel[2].getWidth());
        assertEquals("The number we reach is the answer.",f.texthelpLabel[6].getText());
        f.exithelpb.doClick();
        assertEquals(0,f.baseLabel.getWidth());
        click(f.textnumberLabel[1][3]);
        f.gostep=1; f.new givehelp2().run();
        assertEquals("We know that:  2 + ",f.texthelpLabel[2].getText());
        assertEquals("7",f.texthelpLabel[4].getText());
        f.gostep=2; f.new givehelp2().run();
        assertEquals("We go to 2",f.texthelpLabel[5].getText());
        f.gostep=3; f.new givehelp2().run();
        assertEquals("and we count how many steps we need to go to 7",f.texthelpLabel[6].getText());
        f.gostep=4; f.new givehelp2().run();
        assertTrue(f.unitarcLabel[4].getWidth()>0);
        assertEquals("The steps we needed is the answer.",f.texthelpLabel[7].getText());
        // a click on another red answer while the steps back are animated opens no help over them
        f.exithelpb.doClick(); click(f.textnumberLabel[1][3]); f.gostep=2;
        // The go1b animation must run on the event thread while this thread polls until the first
        // arc appears. The second click is then made on the event thread during the animation, and
        // the test waits for exithelpb to be enabled again.
        SwingUtilities.invokeLater(f.go1b::doClick);
        while (f.unitarcLabel[0].getWidth()==0) Thread.sleep(10);
        SwingUtilities.invokeAndWait(() -> click(f.textnumberLabel[2][3]));
        while (!f.exithelpb.isEnabled()) Thread.sleep(10);
        assertEquals(1,f.postowrite);
        assertTrue(f.unitarcLabel[0].getWidth()>0 && f.unitarcLabel[1].getWidth()>0);
    }

    @Test
    public void instructionsButtonShowsTextOfTheStage(){
        NewFrame f=startAndPlay();
        f.instructions1b.doClick();
        assertEquals("If you want to correct an answer, click on it and it will change to  green. ",f.lineLabel[1].getText());
        assertTrue(f.instructionsLabel.getWidth()>0);
        f.exithelpb.doClick();
        assertEquals(0,f.instructionsLabel.getWidth());
        f.theendb.doClick(); f.exithelpb.doClick();
        f.instructions1b.doClick();
        assertEquals("You have 0 correct answers in 16 exercises",f.lineLabel[1].getText());
        assertTrue(f.instructionsLabel.getWidth()>0);
    }

    @Test
    public void homeGoesBackToChoices(){
        NewFrame f=startAndPlay();
        f.homeb.doClick();
        assertEquals(1,f.fromwhere);
        assertTrue(f.infoLabel1.getWidth()>0 && f.historyb.getWidth()>0);
        assertEquals(0,f.homeb.getWidth());
        assertEquals(0,f.operationPanelLabel[1].getWidth());
        assertTrue(f.playb.isEnabled());
    }

    @Test
    public void historyShowsLastTenRecordsAndArrowsScroll() throws Exception{
        writeHistory(12);
        NewFrame f=start();
        f.historyb.doClick();
        assertEquals("03-01-2026",f.texthistoryLabel[1][1].getText());
        assertEquals("12-01-2026",f.texthistoryLabel[10][1].getText());
        assertEquals("3",f.texthistoryLabel[1][2].getText());
        assertEquals("1  m. and 43 s.",f.texthistoryLabel[1][3].getText());
        assertTrue(f.downarrowLabel.isEnabled());
        assertFalse(f.uparrowLabel.isEnabled());
        click(f.downarrowLabel); click(f.downarrowLabel);
        assertEquals("01-01-2026",f.texthistoryLabel[1][1].getText());
        assertEquals("10-01-2026",f.texthistoryLabel[10][1].getText());
        assertFalse(f.downarrowLabel.isEnabled());
        click(f.uparrowLabel);
        assertEquals("02-01-2026",f.texthistoryLabel[1][1].getText());
        assertTrue(f.downarrowLabel.isEnabled() && f.uparrowLabel.isEnabled());
    }

    @Test
    public void clearHistoryEmptiesFileAndList() throws Exception{
        writeHistory(2);
        NewFrame f=start();
        assertEquals(2,f.allrecords);
        f.historyb.doClick();
        assertTrue(f.texthistoryLabel[1][1].getWidth()>0);
        f.newhistoryb.doClick();
        assertEquals(0,HISTORY.length());
        assertTrue(f.texthistoryLabel[1][1].getX()<0);
        f.historyb.doClick();
        assertEquals(0,f.allrecords);
        assertTrue(f.texthistoryLabel[1][1].getX()<0);
    }

    @Test(timeout=60000)
    public void byeButtonAndClosingTheWindowReturnToEnLoader() throws Exception{
        for (String how: new String[]{"bye","close"}){
            String java=System.getProperty("java.home")+"/bin/java";
            ProcessBuilder pb=new ProcessBuilder(java,"-cp",System.getProperty("java.class.path"),"-Dlvl=1","-Dcase=2","-Dpage=3",
                "-Dchoice=4","-DfromwhereLoader=5","-Dusr="+USER,"NewFrameTest");
            if (how.equals("close")) pb.command().add("close");
            Process p=pb.redirectErrorStream(true).start();
            String out=""; String line;
            // The merged output is read to its end before waitFor, so the child cannot block on a
            // full pipe. The output is then added to the assertion message.
            try (BufferedReader r=new BufferedReader(new InputStreamReader(p.getInputStream()))){while ((line=r.readLine())!=null) out+=line+"\n";}
            assertEquals(0,p.waitFor());
            assertTrue(how+": "+out,out.contains("EnLoader: Mtesting2 lvl=1 case=2 page=3 choice=4 fromwhereLoader=5 usr="+USER+"\n"));
        }
    }

    // rules and branches that the jobs rest on

    @Test
    public void everyPlayKeepsTheRulesOfFindacceptchoice(){
        NewFrame f=start();
        // Exercises are random, so 300 plays are generated to check the limits on each of them.
        for (int play=0; play<300; play++){
            f.defineexercise();
            assertEquals(16,f.allexercises);
            // results counts exercises by their answer 0..10, and ofdifficulty counts them by
            // difficulty 1..3.
            int[] results=new int[11]; int seconds0=0,seconds1=0; int[] ofdifficulty=new int[4];
            for (int k=1; k<17; k++){
                int x=f.number[k][1], y=f.number[k][2];
                assertTrue(x>=1 && x<=10 && y>=0 && y<=x);
                assertEquals(x-y,f.theRezult[k]);
                // No pair of numbers may appear twice within one play.
                for (int l=1; l<k; l++) assertFalse(x==f.number[l][1] && y==f.number[l][2]);
                results[x-y]++; ofdifficulty[f.difficculty[k]]++;
                if (y==0) seconds0++;
                if (y==1) seconds1++;
            }
            // At most one exercise may subtract 0, one may subtract 1, and one may have answer 0.
            // At most two may have answer 1 and at most three any other answer.
            assertTrue(seconds0<=1 && seconds1<=1 && results[0]<=1 && results[1]<=2);
            for (int r=2; r<11; r++) assertTrue(results[r]<=3);
            assertTrue(ofdifficulty[1]<=6 && ofdifficulty[2]<=7 && ofdifficulty[3]<=7);
        }
    }

    @Test
    public void endCountsCorrectedAnswersByLastValueAndRecordReadsBack(){
        NewFrame f=startAndPlay();
        answer(f,wrong(f,1));
        for (int k=2; k<16; k++) answer(f,f.theRezult[k]);
        click(f.textnumberLabel[1][3]); answer(f,f.theRezult[1]);
        click(f.textnumberLabel[2][3]); answer(f,wrong(f,2));
        f.theendb.doClick();
        assertEquals(14,f.theSuccesses);
        assertTrue(f.starLabel[1].getWidth()>0);
        assertEquals(0,f.starLabel[2].getWidth());
        assertNotSame(f.IconR,f.answerLabel[1][1].getIcon());
        assertSame(f.IconR,f.answerLabel[2][1].getIcon());
        int seconds=f.theSeconds;
        // Reloading the history must give back the record just appended, stored in arrays that
        // start at index 1.
        f.readHistoryFile();
        assertEquals(1,f.allrecords);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()),f.stdate[1]);
        assertEquals(14,f.succ[1]);
        assertEquals(seconds,f.sec[1]);
    }

    @Test
    public void helpOpensOnlyForWrongAnswersAndFollowsTheNumbers(){
        NewFrame f=startAndPlay();
        f.number[1][1]=5; f.number[1][2]=0; f.theRezult[1]=5;
        f.number[2][1]=4; f.number[2][2]=4; f.theRezult[2]=0;
        answer(f,wrong(f,1)); answer(f,wrong(f,2)); answer(f,f.theRezult[3]);
        f.theendb.doClick(); f.exithelpb.doClick();
        click(f.textnumberLabel[3][3]);
        assertEquals(0,f.baseLabel.getWidth());
        click(f.textnumberLabel[2][3]);
        assertTrue(f.baseLabel.getWidth()>0 && f.go1b.getWidth()>0);
        assertEquals(0,f.go2b.getWidth());
        f.exithelpb.doClick();
        click(f.textnumberLabel[1][3]);
        assertEquals(0,f.go2b.getWidth());
        f.gostep=2; f.new givehelp1().run();
        assertEquals("and because the second number is 0, that's the answer",f.texthelpLabel[5].getText());
        assertFalse(f.go1b.isEnabled());
    }
}
