import java.io.File;

// Hands the program's state back to the suite's loader, EnLoader, and ends the program.
class AppLauncher
{
    /**
     * Starts the loader in a new JVM with this JVM's class path, passing each value as a system
     * property.
     */
    public static void returnToEnLoaderAndExit(Class<?> app,int level,int case1,int page,int choice,int fromwhereLoader,int userId) throws Exception{
        String java=System.getProperty("java.home")+File.separator+"bin"+File.separator+"java";
        new ProcessBuilder(java,"-cp",System.getProperty("java.class.path"),"-Dlvl="+level,"-Dcase="+case1,"-Dpage="+page,
            "-Dchoice="+choice,"-DfromwhereLoader="+fromwhereLoader,"-Dusr="+userId,"EnLoader",app.getName()).inheritIO().start();
        // Reached only if start succeeded; a failed launch throws instead and leaves this program
        // running.
        System.exit(0);
    }
}
