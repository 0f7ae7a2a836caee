// The start of the program: the suite's loader starts it with the -D values that NewFrame reads.
public class Mtesting2
{
    public static void main(String[] args){
        NewFrame frame=new NewFrame();
        frame.readHistoryFile();
    }
}
