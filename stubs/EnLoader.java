// Stand-in for EnLoader, the suite's loader: another program, not part of this project.
// It only prints, on one line, the program it was started by and the six values handed back to it, and ends.
public class EnLoader
{
    public static void main(String[] args){
        String app=""; if (args.length>0) app=args[0];
        System.out.println("EnLoader: "+app+" lvl="+System.getProperty("lvl")+" case="+System.getProperty("case")
            +" page="+System.getProperty("page")+" choice="+System.getProperty("choice")
            +" fromwhereLoader="+System.getProperty("fromwhereLoader")+" usr="+System.getProperty("usr"));
    }
}
