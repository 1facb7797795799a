package ads;

public abstract class ViewModelComponentBuilderBase implements ah.c_2.a_2, ch.a_2 {
}
